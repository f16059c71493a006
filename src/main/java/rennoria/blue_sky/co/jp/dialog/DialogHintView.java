/*
 * Shows one hint page for the current stage in an AlertDialog holding a WebView. The constructor
 * fixes a size of 90% of the screen. showHintView(ID) inflates the layout, wires the return button
 * to onClickEvent, and has setView load the asset for the stage, the hint id and the locale.
 * onClickEvent dismisses that dialog, so it only works after a call to showHintView.
 */
package rennoria.blue_sky.co.jp.dialog;

import android.app.AlertDialog;
import android.util.DisplayMetrics;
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

public class DialogHintView {
	private LinearLayout.LayoutParams param;
	private WebView webView;
	private AlertDialog hintViewDialog;
	private ImageButton returnImageButton;
	private PlayerData playerdata = PlayerData.getInstance();
	private GreatMission2E3Activity activity = null;

	public DialogHintView(GreatMission2E3Activity activity) {
		this.activity = activity;
		// WebViewのサイズ設定用に画面のサイズを取得
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// WebViewは画面サイズの90%サイズで表示
		this.param = new LinearLayout.LayoutParams(dm.widthPixels / 10 * 9,
				dm.heightPixels / 10 * 9);
	}

	/**
	 * Each call builds a fresh view and dialog and overwrites the stored references.
	 */
	protected void showHintView(int ID) {
		// ヒント画面をレイアウトファイルから読み込み
		View HINT_VIEW = LayoutInflater.from(this.activity).inflate(
				R.layout.map, null);
		HINT_VIEW.setLayoutParams(this.param);
		// 閉じるボタンを参照し、クリックイベントを追加
		this.returnImageButton = (ImageButton) HINT_VIEW
				.findViewById(R.id.returnImageButton);
		this.returnImageButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				onClickEvent();
			}
		});
		// WebViewを参照
		this.webView = (WebView) HINT_VIEW.findViewById(R.id.hintWebView);
		// 読み込むhtmlファイルのパスを指定
		setView(playerdata.getPlayingStageNumber(), ID);
		// ダイアログのbuilderを生成
		this.hintViewDialog = new AlertDialog.Builder(this.activity).create();
		this.hintViewDialog.setView(HINT_VIEW);
		this.hintViewDialog.setTitle(R.string.hintViewDialog);
		// setCancelable is never called here, so AlertDialog's default stays in effect and back
		// can also close this dialog.
		this.hintViewDialog.show();
		this.hintViewDialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}

	/**
	 * 
	 * 指定したhtmlファイルの文言を指定
	 * 
	 * @param stage
	 * @param hintId
	 * 
	 */
	private void setView(int stage, int hintId) {
		// 読み込むhtmlファイル名をを生成
		String loadFile = "file:///android_asset/";
		// Builds hint_<stage>_0<hintId>_<locale>.html; for example, stage 2 with hintId 5 gives
		// hint_2_05_, and hintId 12 gives hint_2_012_, because a literal 0 is always inserted.
		loadFile += "hint";
		loadFile += "_";
		loadFile += stage;
		loadFile += "_";
		loadFile += 0;
		loadFile += hintId;
		loadFile += "_";
		loadFile += Url.LOCALE[Url.getLocaleIndex()];
		loadFile += ".html";
		// ファイルを読み込む
		this.webView.loadUrl(loadFile);

	}

	/**
	 * Requires showHintView to have assigned hintViewDialog first.
	 */
	public void onClickEvent() {
		this.hintViewDialog.dismiss();
	}
}
