/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package rennoria.blue_sky.co.jp;

//パーミッション名の定義
public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "rennoria.blue_sky.co.jp.permission.C2D_MESSAGE";
	}
}
