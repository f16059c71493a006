/*
 * Creates the shared sound-effect and BGM players when the process starts and registers them as
 * the static instances of Se and BgmManager. It also makes sure player row 1 exists. Screens reach
 * the same Se through getmSe.
 */
package rennoria.blue_sky.co.jp;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import rennoria.blue_sky.co.jp.sound.BgmManager;
import rennoria.blue_sky.co.jp.sound.Se;

public class Globals extends Application{
	private static final String TAG = "Globals";
	private Se mSe;
	private	BgmManager	mBgmManager;
	
	/**
	 * multidex関連
	 */
	@Override
	protected void attachBaseContext(Context base) {
	  super.attachBaseContext(base);
	  // Runs before onCreate, so classes from secondary dex files can be loaded by the time
	  // onCreate builds Se and BgmManager.
	  MultiDex.install(this);
	}
	
	/**
	 * onCreate.
	 */
	@Override
	public void onCreate() {
		Log.d(TAG, "onCreate");
		
		mSe = new Se(getApplicationContext());
		mBgmManager = new BgmManager(getApplicationContext());
		Se.setInstance(mSe);
		BgmManager.setInstance(mBgmManager);
		// The older screens read and update the player row 1: loaded here, made on the first start.
		if (new PlayerDataDao(this).selectById(1) == null) {
			PlayerData.getInstance().playerDataInsert(this);
		}
	 }
	
	@Override
	public void onTerminate() {
		Log.d(TAG, "onTerminate");
		if(mSe != null){
			mSe.release();
		}
		if(mBgmManager != null){
			mBgmManager.release();
		}
	}
	
	public Se getmSe() {
		return mSe;
	}

	public BgmManager getmBgmManager() {
		return mBgmManager;
	}
	
}
