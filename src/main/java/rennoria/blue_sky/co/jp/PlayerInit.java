/*
 * Keeps a Context given at construction and defines no other behaviour.
 */
package rennoria.blue_sky.co.jp;

import android.content.Context;

public class PlayerInit {
	Context context;

	public PlayerInit(Context context) {
		this.context = context;
	}
	

}
