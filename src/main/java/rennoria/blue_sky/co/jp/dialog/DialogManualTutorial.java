/*
 * Shows a four-page tutorial manual in a non-cancelable AlertDialog, loading one localized HTML
 * asset per page into a WebView. showManual inflates the tutorial layout, hides that layout's own
 * navigation buttons and title, and builds new back, OK and forward buttons plus a close icon in a
 * row above the content. The back and forward listeners change the shared pageCount and call
 * setView, which maps the page number to an asset name and sets which arrows are visible. The OK
 * button and the close icon dismiss the dialog and clear the activity's dialog pause flag.
 */
package rennoria.blue_sky.co.jp.dialog;

import android.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.renravia.rennoria.app_config.Url;

import rennoria.blue_sky.co.jp.GreatMission2E3Activity;
import rennoria.blue_sky.co.jp.R;
import rennoria.blue_sky.co.jp.sound.Se;

/**
 * チュートリアルのマニュアルダイアログ画面の表示
 *
 * ページごとのHTMLをWebViewで表示する
 */
public class DialogManualTutorial {

    private GreatMission2E3Activity activity;
    private AlertDialog manualDialog;
    /**
     * Content size for the inflated layout, computed once in the constructor from the screen
     * metrics at that moment.
     */
    private LinearLayout.LayoutParams param;
    private WebView webView;
    private TextView tutorialTitleTextView;
    private ImageButton previousImageButton;// 戻るボタン
    private ImageButton nextImageButton;// 進むボタン
    private ImageButton skipImageButton;// とばすボタン
    /**
     * Current page, starting from showManual's ID and moved by one per arrow press; values 1 to 4
     * pick distinct assets in setView, and any other value falls to the default case and shows the
     * first page's asset with both arrows visible.
     */
    private int pageCount;
    private boolean fromTutorialList = false;

    /**
     * コンストラクタ
     *
     * @param activity ゲームアクティビティ
     */
    public DialogManualTutorial(GreatMission2E3Activity activity) {
        super();
        this.activity = activity;
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);// 画面の表示サイズを取得
        // Divides before multiplying, so the remainder is dropped first: a width of 1080 gives 108
        // * 9 = 972, and 1085 gives the same 972.
        param = new LinearLayout.LayoutParams(metrics.widthPixels / 10 * 9, metrics.heightPixels / 10 * 9);// 比例で画面サイズを設定
    }

    /**
     * tutorialアラートダイアログの表示メソッド
     *
     * @param ID 最初に表示するページ番号
     * @param FLG 未使用
     */
    protected void showManual(int ID, boolean FLG) {
        this.pageCount = ID;
        // アラートダイアログにtutorial.xmlを表示
        View MANUAL = LayoutInflater.from(activity).inflate(R.layout.tutorial,
                null);
        MANUAL.setLayoutParams(param);// 画面サイズを設定
        tutorialTitleTextView = (TextView) MANUAL
                .findViewById(R.id.tutorialTitleTextView);// マニュアルのタイトル

        previousImageButton = (ImageButton) MANUAL
                .findViewById(R.id.previousImageButton);// 戻るボタン
        // The layout's own button stays in the view tree but is hidden; the field is then replaced
        // by a new ImageButton that is added to the top row further down, so setView acts on the
        // new button.
        previousImageButton.setVisibility(View.GONE);
        previousImageButton = new ImageButton(activity.getApplicationContext());
        previousImageButton.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        previousImageButton.setBackgroundResource(R.drawable.icon_arrow_return_001);
        previousImageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Se.getInstance().se(Se.BUTTON_PUSH);
                // Page 1 makes this button invisible, so starting from a page in 1 to 4 the count
                // cannot drop below 1.
                --pageCount;
                setView();
            }
        });

        skipImageButton = (ImageButton) MANUAL
                .findViewById(R.id.skipImageButton);// とばすボタン
        skipImageButton.setVisibility(View.GONE);
        skipImageButton = new ImageButton(activity.getApplicationContext());
        skipImageButton.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        skipImageButton.setBackgroundResource(R.drawable.ok);
        skipImageButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View arg0) {
                Se.getInstance().se(Se.BUTTON_PUSH);
                // Closing ends the tutorial at once from whatever page is shown and clears the
                // activity's dialog pause flag.
                manualDialog.dismiss();
                GreatMission2E3Activity.setDialogOpenPause(false);
            }
        });

        nextImageButton = (ImageButton) MANUAL
                .findViewById(R.id.nextImageButton);// 進むボタン
        nextImageButton.setVisibility(View.GONE);
        nextImageButton = new ImageButton(activity.getApplicationContext());
        nextImageButton.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        nextImageButton.setBackgroundResource(R.drawable.icon_arrow_advance_000);
        nextImageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Se.getInstance().se(Se.BUTTON_PUSH);
                // Page 4 makes this button invisible, so from a valid start the count stays at or
                // below 4.
                ++pageCount; // カウント値を上げる
                setView();
            }
        });

        ((ImageButton) MANUAL.findViewById(R.id.mainStageImageButton)).setVisibility(View.GONE);// メインステージに戻るボタンは使わない
        // The title comes from the dialog's own title string set below instead.
        tutorialTitleTextView.setVisibility(View.GONE);

        webView = (WebView) MANUAL.findViewById(R.id.webkitWebView1);
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The web view width matches the dialog's 90% width; its height follows the loaded page.
        LinearLayout.LayoutParams webParam = new LinearLayout.LayoutParams(
                metrics.widthPixels / 10 * 9, LinearLayout.LayoutParams.WRAP_CONTENT);
        webView.setLayoutParams(webParam);// マニュアルの表示枠サイズ

        // Must come after webView and both arrow fields are assigned, since setView uses all
        // three; it loads the starting page before the dialog appears.
        setView();
        LinearLayout l_layout = new LinearLayout(activity.getApplicationContext());
        // close
        ImageView i_view_close = new ImageView(activity.getApplicationContext());
        // The 50 px left padding separates the close icon from the navigation buttons in the same
        // row.
        i_view_close.setPadding(50, 0, 0, 0);
        i_view_close.setImageResource(R.drawable.close);
        i_view_close.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        i_view_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same effect as the OK button, but without the button sound.
                manualDialog.dismiss();
                GreatMission2E3Activity.setDialogOpenPause(false);
            }
        });

        // add button_close

        LinearLayout l_layout_close = new LinearLayout(
                activity.getApplicationContext());
        l_layout_close.setGravity(Gravity.CENTER);
        l_layout_close.addView(previousImageButton);
        l_layout_close.addView(skipImageButton);
        l_layout_close.addView(nextImageButton);
        l_layout_close.addView(i_view_close);
        // add layout
        l_layout.setOrientation(LinearLayout.VERTICAL);
        // The button row is added first, so it sits above the manual content in the vertical
        // layout.
        l_layout.addView(l_layout_close);
        l_layout.addView(MANUAL);

        // アラートダイアログの表示
        manualDialog = new AlertDialog.Builder(activity).create();
        manualDialog.setView(l_layout);
        manualDialog.setTitle(R.string.manualDialog);
        // The back key does not close this dialog; only the OK button or the close icon do.
        manualDialog.setCancelable(false);
        manualDialog.show();

        // getWindow is used after show so the window of the displayed dialog gets the soft input
        // mode.
        manualDialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * マニュアルの表示内容
     */
    private void setView() {
        // ページ切り替え処理
        previousImageButton.setVisibility(View.VISIBLE);
        // Both arrows are reset to visible on each call so a hide from the previous page does not
        // carry over; going from page 4 back to 3 restores the forward arrow.
        nextImageButton.setVisibility(View.VISIBLE);

        String loadFile = "file:///android_asset/";

        switch (pageCount) {

            case 1:
                loadFile += "tutorial_manual_sousa";
                previousImageButton.setVisibility(View.INVISIBLE);
                break;
            case 2:
                loadFile += "tutorial_manual_wand";
                break;
            case 3:
                loadFile += "tutorial_manual_retry";
                break;
            case 4:
                loadFile += "tutorial_manual_hint";
                // Page 4 is the last page: the forward arrow is hidden and the OK button is made
                // visible.
                nextImageButton.setVisibility(View.INVISIBLE);
                skipImageButton.setVisibility(View.VISIBLE);
                break;
            default:
                loadFile += "tutorial_manual_sousa";
                break;
        }

        String language = Url.LOCALE[Url.getLocaleIndex()];
        loadFile += "_" + language + ".html";
        webView.loadUrl(loadFile);
    }
}
