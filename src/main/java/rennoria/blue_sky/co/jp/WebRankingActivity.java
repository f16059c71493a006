/*
 * Loads the ranking page in an in-app WebView with JavaScript enabled. It uses the same query as
 * TalkingActivity's ranking button: stageNum=1, the SNS uid and the language code. A WebViewClient
 * shows a titled dialog while a page loads and dismisses it when loading finishes. A dialog still
 * open when another load starts is replaced, so redirects do not stack dialogs.
 */
package rennoria.blue_sky.co.jp;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.co.renravia.rennoria.app_config.Url;

import com.google.analytics.tracking.android.EasyTracker;

/**
 * Webランキングを表示するためのActivityクラス
 * 
 *
 */
public class WebRankingActivity extends Activity {

	/**
	 * Static, but each onCreate assigns the base URL before appending, so the query does not
	 * accumulate across launches.
	 */
	private static String RankingUrl = "";
	private WebView wv;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        //スリープを無効化する。
    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
    	//音量ボタンの音量調節でメディア音量のみを調節できるようにする。
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        setContentView(R.layout.web_ranking);

        //RankingURLをセット
        RankingUrl = Url.RANKING[ Url.getUrlIndex() ];
        RankingUrl += "/?stageNum=1&uid=" + SnsStatus.getInstance().getUid()
        				+ "&langcode=" + Url.LOCALE[Url.getLocaleIndex()];

        //Webビューを生成
        wv = (WebView) findViewById(R.id.webview);
        wv.setWebViewClient(new WebViewClient() {
        	// Holds the dialog for the page loading now; it is null between loads.
        	private Dialog dialog;

        	@Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
        		// The default returns false, so links load inside this WebView rather than in a
        		// browser.
        		return super.shouldOverrideUrlLoading(view, url);
            }


            //接続開始時のダイアログ表示
            @Override 
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // onPageStarted can fire again before onPageFinished, for example on a redirect,
                // so the old dialog is dismissed before a new one is made.
                if (dialog != null) {
                    dialog.dismiss();
                }
                dialog = new Dialog(view.getContext());
                dialog.setTitle(R.string.web_connect);
                dialog.show();
            }

            //接続終了時のダイアログ削除
            @Override 
            public void onPageFinished(WebView view, String url) {
                if (dialog != null) {
                    dialog.dismiss();
                    // Clearing the field keeps a later finish callback from dismissing the same
                    // dialog twice.
                    dialog = null;
                }
            }
        });
        

        //javascriptを有効にする
        WebSettings ws = wv.getSettings();
        ws.setJavaScriptEnabled(true);

        //WebRankingURLをセット
        wv.loadUrl(RankingUrl);
        // Gives the WebView focus so key input goes to the page.
        wv.requestFocus();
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

    /** 画面の回転が実行された際に呼び出す。*/
    @Override 
    public void onConfigurationChanged(Configuration conf) { 
        // Only reached when the manifest declares configChanges; the WebView and its loaded page
        // then survive rotation.
        super.onConfigurationChanged(conf); 
    }
}
