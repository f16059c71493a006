#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the classes of each AAR on the class path
# and makes R and the resource package with Debian's aapt, for the compiler and Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r $t/aar
for aar in $t/aar/*.aar; do
  [ -e "$aar" ] || continue
  case "$(basename "$aar")" in
    androidx.*) dest=$t/test-classes ;;
    *) dest=$t/classes ;;
  esac
  unzip -qo -p "$aar" classes.jar > $t/aar/classes.tmp.jar
  (cd $dest && unzip -qo "$OLDPWD/$t/aar/classes.tmp.jar" -x 'META-INF/*')
done
rm -f $t/aar/classes.tmp.jar
aapt package -f -m --auto-add-overlay --custom-package rennoria.blue_sky.co.jp --extra-packages jp.co.renravia.commonlib \
  -J $t/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=rennoria.blue_sky.co.jp
PROPS
