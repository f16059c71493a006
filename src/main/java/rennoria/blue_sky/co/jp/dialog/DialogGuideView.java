/*
 * Shows the strategy guide for the current stage in a non-cancelable AlertDialog that holds a
 * WebView. The constructor fixes the view size from the screen metrics. showGuideView then
 * inflates the layout, wires the return button to onClickEvent, and has setView load a bundled
 * HTML asset chosen by stage number and locale. onClickEvent dismisses the dialog, so it only
 * works after showGuideView has run.
 */
package rennoria.blue_sky.co.jp.dialog;

import android.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import jp.co.renravia.rennoria.app_config.Url;

import rennoria.blue_sky.co.jp.GreatMission2E3Activity;
import rennoria.blue_sky.co.jp.PlayerData;
import rennoria.blue_sky.co.jp.R;

/**
 * 攻略Dialog
 * 
 */
public class DialogGuideView {
	private ImageButton returnImageButton;
	private LinearLayout.LayoutParams param;
	private AlertDialog hintViewDialog;
	private PlayerData playerdata = PlayerData.getInstance();
	private WebView webView;
	private GreatMission2E3Activity activity = null;

	/**
	 * コンストラクタ
	 * 
	 * @param activity
	 * 
	 */
	public DialogGuideView(GreatMission2E3Activity activity) {
		this.activity = activity;
		// WebViewのサイズ設定用に画面のサイズを取得
		DisplayMetrics dm = new DisplayMetrics();
		// The size divides before it multiplies, so the remainder is dropped; for example, a
		// 1085-pixel width gives 1085/10=108, and 108*9=972.
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// WebViewは画面サイズの90%サイズで表示
		this.param = new LinearLayout.LayoutParams(dm.widthPixels / 10 * 9,
				dm.heightPixels / 10 * 9);
	}

	/**
	 * Inflates a new view and creates a new dialog on every call, replacing the earlier webView
	 * and hintViewDialog references.
	 */
	public void showGuideView() {
		// ガイドブックをレイアウトファイルから読み込み
		View GUIDEVIEW = LayoutInflater.from(this.activity).inflate(
				R.layout.map, null);
		GUIDEVIEW.setLayoutParams(this.param);

		
		this.returnImageButton = (ImageButton) GUIDEVIEW
				.findViewById(R.id.returnImageButton);

		// The return button is the only way to close the dialog, because it is made non-cancelable
		// below.
		this.returnImageButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				onClickEvent();
			}
		});
		// WebViewを参照
		this.webView = (WebView) GUIDEVIEW.findViewById(R.id.hintWebView);
		// 読み込むhtmlファイルのパスを指定
		setView(playerdata.getPlayingStageNumber());
		// ダイアログのbuilderを生成
		this.hintViewDialog = new AlertDialog.Builder(this.activity).create();
		this.hintViewDialog.setView(GUIDEVIEW);
		String dialogTitle = activity.getString(R.string.guideBookDialog);
		this.hintViewDialog.setTitle(dialogTitle + "                                                  ");
		// 外をタップしてもダイアログが閉じないよう処理
		this.hintViewDialog.setCancelable(false);
		this.hintViewDialog.show();
		// Called after show(), when getWindow() is attached to the displayed dialog.
		this.hintViewDialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}

	/**
	 * 
	 * 指定したhtmlファイルの文言を指定
	 * 
	 * @param stage
	 * 
	 */
	private void setView(int stage) {
		// 読み込むhtmlファイル名をを生成
		String loadFile = "file:///android_asset/";
		loadFile += "guide";
		loadFile += "_";
		loadFile += stage;
		loadFile += "_";
		loadFile += Url.LOCALE[Url.getLocaleIndex()];
		loadFile += ".html";
		Log.d("afa fdsbghn dehjdhnahfdgtfileName", loadFile);
		// ファイルを読み込む
		this.webView.loadUrl(loadFile);

	}

	public void onClickEvent() {
		this.hintViewDialog.dismiss();
	}
}
