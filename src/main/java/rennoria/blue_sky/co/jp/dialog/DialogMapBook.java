/*
 * Shows a strategy-map image for the stage being played in a non-cancelable AlertDialog.
 * showMapBook inflates the map layout, wires its return button to onClickEvent, and calls setView
 * with the PlayerData singleton's playing stage number to load an image asset into the WebView.
 * onClickEvent plays the button sound and dismisses the dialog.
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

import rennoria.blue_sky.co.jp.GreatMission2E3Activity;
import rennoria.blue_sky.co.jp.PlayerData;
import rennoria.blue_sky.co.jp.R;
import rennoria.blue_sky.co.jp.sound.Se;

/**
 * 攻略マップ画面表示ダイアログ
 *
 * WebViewを使い画像を参照する
 */
public class DialogMapBook {
    private PlayerData playerdata;
    private GreatMission2E3Activity activity;
    private AlertDialog mapBookDialog;
    private ImageButton returnImageButton;// 戻るボタン
    private LinearLayout.LayoutParams param;
    private WebView webView;

    /**
     * コンストラクタ
     *
     * @param activity ゲームアクティビティ
     */
    public DialogMapBook(GreatMission2E3Activity activity) {
        super();
        playerdata = PlayerData.getInstance();
        this.activity = activity;
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);// 画面の表示サイズを取得
        // Same 90% sizing with division first: a height of 1920 gives 192 * 9 = 1728.
        param = new LinearLayout.LayoutParams(metrics.widthPixels / 10 * 9, metrics.heightPixels / 10 * 9);// 画面サイズの比例
    }

    /**
     * 攻略マップアラートダイアログの表示
     */
    public void showMapBook() {
        // map.xmlを表示
        View MAP_BOOK = LayoutInflater.from(activity).inflate(R.layout.map, null);
        MAP_BOOK.setLayoutParams(param);// 画面サイズ
        // listener
        returnImageButton = (ImageButton) MAP_BOOK
                .findViewById(R.id.returnImageButton);// 戻るボタン
        returnImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickEvent();
            }// ボタン処理
        });
        webView = (WebView) MAP_BOOK.findViewById(R.id.hintWebView);

        // The stage is read once when the dialog opens; the image does not follow stage changes
        // while it is open.
        setView(playerdata.getPlayingStageNumber());// 攻略マップの画像を取得
        // アラートダイアログの表示
        mapBookDialog = new AlertDialog.Builder(activity).create();
        mapBookDialog.setView(MAP_BOOK);
        String dialogTitle = activity.getString(R.string.mapBookDialog);
        mapBookDialog.setTitle(dialogTitle + "                                                            ");
        // The back key does not close this dialog; only the return button does.
        mapBookDialog.setCancelable(false);
        mapBookDialog.show();
        mapBookDialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);// ソフトキーボードを常に表示
    }

    /**
     * マップの画像を選択する
     *
     * @param stage ステージ番号
     */
    private void setView(int stage) {
        String loadFile = "file:///android_asset/";
        loadFile += "map";
        loadFile += "_";
        loadFile += stage;
        loadFile += ".png";
        webView.loadUrl(loadFile);
    }

    /**
     * ボタン処理
     */
    public void onClickEvent() {
        Se.getInstance().se(Se.BUTTON_PUSH);// ボタンサウンド
        // Only dismisses; the activity's dialog pause flag is left as it is.
        mapBookDialog.dismiss();
    }

}
