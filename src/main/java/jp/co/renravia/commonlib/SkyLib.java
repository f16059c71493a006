/*
 * Static helpers used by the app: two-digit number text, the package's version name and code read
 * from the PackageManager, and bounded random integers drawn from one MTRandom created when the
 * class loads.
 */
package jp.co.renravia.commonlib;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.Random;

/**
 * 共通ライブラリ
 */
public class SkyLib {
    private static final String TAG = SkyLib.class.getSimpleName();

    private static final Random sRandom = new MTRandom();

    private SkyLib() {
    }

    /**
     * 数値を2桁のゼロ埋め文字列にする (1 -> "01", 12 -> "12")
     */
    public static String numberFormat(int number) {
        // Locale.US keeps the digits ASCII. Longer values are not cut, so 7 gives "07", 123 gives
        // "123" and -1 gives "-1".
        return String.format(java.util.Locale.US, "%02d", number);
    }

    /**
     * バージョン名を取得する (取得できなければ空文字)
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        if (info == null || info.versionName == null) {
            return "";
        }
        return info.versionName;
    }

    /**
     * バージョンコードを取得する (取得できなければ0)
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        if (info == null) {
            return 0;
        }
        return info.versionCode;
    }

    /**
     * 0からn-1までの乱数を返す
     */
    public static int createRandomNumber(int n) {
        // nextInt(n) throws IllegalArgumentException when n <= 0.
        synchronized (sRandom) {
            return sRandom.nextInt(n);
        }
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "package not found: " + context.getPackageName(), e);
            // Returning null lets both version getters fall back to their defaults, "" and 0.
            return null;
        }
    }
}
