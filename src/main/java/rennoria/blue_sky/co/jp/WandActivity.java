/*
 * Shows item text views and three buttons, keeps the screen on, and reports start and stop to
 * EasyTracker. Every click plays the button sound; the bow and coin buttons do nothing further,
 * and buybow opens a fixed web page in the browser.
 */
package rennoria.blue_sky.co.jp;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import rennoria.blue_sky.co.jp.sound.Se;

public class WandActivity extends Activity implements View.OnClickListener {
	
	TextView wandtext,bowtext,cointext,explane;
	Button bow,coin,buybow;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);

	    //スリープを無効化する。
	 	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	    
	    setContentView(R.layout.wand);
	    //*テキストの初期化
	    bowtext = (TextView) findViewById(R.id.WandBowTextView);
	    cointext  = (TextView) findViewById(R.id.WandCoinTextView);
	    wandtext = (TextView) findViewById(R.id.WandTextView);
	    explane = (TextView) findViewById(R.id.explaneTextView);
	    //*ボタンの初期化
	    //*弓１５以降ご１０本を契約する。
	    bow = (Button) findViewById(R.id.twentybowButton);
	    // All three buttons share this activity's onClick, which tells them apart by reference.
	    bow.setOnClickListener(this);
	    
	    //*コインを购买できるForm
	    coin = (Button) findViewById(R.id.coinButton);
	    coin.setOnClickListener(this);
	    
	    //*おnetBowをご购买できるForm
	    buybow = (Button) findViewById(R.id.BowButton);
	    buybow.setOnClickListener(this);
	 }
	  
	 @Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);  // Google Analytics Trackerにアクセス。
	}
	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);  // Google Analytics Trackerにアクセス。
	}
	 
    @Override
    public void onClick(View v) {
        // The sound plays for every button, including the two whose branches do nothing.
        Se.getInstance().se(Se.BUTTON_PUSH);
        //*弓１５以降のコイン１０本を契約する。
    	if (v == bow) {	
    		
    	}
    	//*コインを契约できるForm
    	else if (v == coin) { 
    		
    	}
    	//*netオプションの弓を契约できるブラウザ
    	else if (v == buybow) {
    		// ACTION_VIEW hands the page to a browser app, and this activity stays on the back
    		// stack.
    		Uri uri = Uri.parse("http://www.one-droid.com/");
            Intent i = new Intent( Intent.ACTION_VIEW, uri );
            startActivity( i );
		}
	}
    
	/** 画面の回転が実行された際に呼び出す。*/
    @Override
    public void onConfigurationChanged(Configuration conf) {

        // Android delivers this only when the manifest declares the matching configChanges; the
        // activity is then kept instead of recreated.
        super.onConfigurationChanged(conf);
    }
}
