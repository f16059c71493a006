/*
 * Holds the build mode; mode set to RELEASE (1) selects release URLs.
 */
package jp.co.renravia.rennoria.app_config;

public class AppMode {
	public static final int DEBUG =0;
	public static final int RELEASE =1;

	public static final int mode=RELEASE;
	
	// BGMの種類 -1がmidi
	public static final int BGM_TYPE_MIDI = -1;
}
