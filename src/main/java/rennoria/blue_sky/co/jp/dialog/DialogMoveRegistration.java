/*
 * Opens the registration web page in a WebView inside an AlertDialog, with a close button row
 * above it. show builds the layout, sends a POST with no body to the Url.WANDROID_TOP entry at
 * Url.getUrlIndex() after passing it through Url.setMlLangURL, and shows the dialog. The close
 * button and the cancel listener both destroy the WebView and clear the activity's dialog pause
 * flag. Page callbacks run on the UI thread after show returns, so the Dialog field is set before
 * onPageFinished reads it.
 */
package rennoria.blue_sky.co.jp.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import jp.co.renravia.rennoria.app_config.Url;

import rennoria.blue_sky.co.jp.GreatMission2E3Activity;
import rennoria.blue_sky.co.jp.R;

/**
 * 登録画面に遷移するダイアログ
 */
public class DialogMoveRegistration {
    private GreatMission2E3Activity activity;
    private WebView W_VIEW;
    private LinearLayout.LayoutParams param;
    private AlertDialog Dialog;

    /**
     * コンストラクタ
     *
     * @param activity ゲームアクティビティ
     */
    public DialogMoveRegistration(GreatMission2E3Activity activity) {
        super();
        this.activity = activity;
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);// 画面サイズを取得
        // Division comes first: a width of 720 gives 72 * 9 = 648 px.
        param = new LinearLayout.LayoutParams(metrics.widthPixels / 10 * 9, metrics.heightPixels / 10 * 9);// 画面サイズの比例指定
    }

    /**
     * 登録画面ダイアログの表示
     */
    public void show() {
        LinearLayout layout_lost = new LinearLayout(activity.getApplicationContext());
        layout_lost.setLayoutParams(new TableLayout.LayoutParams(
                TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
        Button btn_close = new Button(activity.getApplicationContext());
        btn_close.setBackgroundResource(R.drawable.close);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                W_VIEW.destroy();
                // cancel() also runs the cancel listener registered below.
                Dialog.cancel();
                GreatMission2E3Activity.setDialogOpenPause(false);
            }
        });
        // Right gravity places the close button at the right end of its row.
        layout_lost.setGravity(Gravity.RIGHT);
        layout_lost.addView(btn_close);
        LinearLayout l_layout = new LinearLayout(activity.getApplicationContext());
        l_layout.setOrientation(LinearLayout.VERTICAL);
        l_layout.addView(layout_lost);
        W_VIEW = new WebView(activity);
        W_VIEW.setLayoutParams(param);//画面サイズ

        // Links open inside this WebView, because the URL override defers to the default
        // WebViewClient behaviour.
        W_VIEW.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            public void onPageFinished(WebView view, String url) {
                // Set after each finished page, so pages reached through links keep the same
                // keyboard mode.
                Dialog.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);// ソフトキーボードの処理
            }
        });
        W_VIEW.getSettings().setJavaScriptEnabled(true);
        // A null body sends the POST with no form data.
        W_VIEW.postUrl(Url.setMlLangURL(Url.WANDROID_TOP[Url.getUrlIndex()]), null);// URL設定
        l_layout.addView(W_VIEW);
        Dialog = new AlertDialog.Builder(activity).create();
        // A final copy lets the anonymous listener capture the view.
        final WebView cancelView = W_VIEW;
        // The dialog is cancelable, so the back key also comes here and frees the WebView.
        Dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancelView.destroy();
                GreatMission2E3Activity.setDialogOpenPause(false);
            }
        });
        W_VIEW.requestFocus(View.FOCUS_DOWN);
        // A hidden text editor in the view tree; AlertDialog looks for one among its views when
        // deciding whether its window accepts the soft keyboard.
        EditText e = new EditText(activity.getApplicationContext());
        e.setVisibility(View.GONE);//EDITの非表示
        l_layout.addView(e);
        Dialog.setView(l_layout);
        // Shown last, after the view tree and cancel listener are in place.
        Dialog.show();
    }


}
