/*
 * Shows a three-page tutorial manual in a WebView. Each page is a language-specific HTML file from
 * the app assets. The next and previous handlers change pageCount and then call setView. setView
 * picks the page file and shows or hides the arrow, skip and OK controls, so the first page has no
 * back arrow and the last page has no forward arrow. Skip plays the button sound and moves on to
 * TutorialEndActivity. onCreate also starts StageRetryActivity at the tutorial start stage before
 * it builds its own screen.
 */
package rennoria.blue_sky.co.jp;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import rennoria.blue_sky.co.jp.sound.Se;

import jp.co.renravia.rennoria.MyConstants;
import jp.co.renravia.rennoria.app_config.Url;

public class TutorialActivity extends Activity {

    /**
     * Page base names. setView builds each URL as PATH, one of these names, an underscore, the
     * locale code and then HTML.
     */
    public static final String RETRY =  "tutorial_manual_retry";
    public static final String SOUSA =  "tutorial_manual_sousa";
    public static final String WAND =   "tutorial_manual_wand";
    public static final String PATH =   "file:///android_asset/";
    public static final String HTML =   ".html";

    private WebView webView;
    private ImageButton nextImageButton;
    private ImageButton previousImageButton;
    private RelativeLayout skipRelativeLayout;
    private RelativeLayout okRelativeLayout;
    /**
     * The current page runs from 1 to 3. The arrows are hidden at each end, so the click handlers
     * cannot move past either end. setView falls back to the first page for any other value.
     */
    private int pageCount = 1;
    private Globals mGlobals;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts StageRetryActivity with stageNum set to MyConstants.TUTORIAL_STARTSTAGE and calls
        // finish(). The lines below still run, so the layout and the first page are still set up.
        mainStageImageButtonOnClick(null);
        mGlobals = (Globals) getApplication();

        //----->スリープ防止
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //<-----
        this.setContentView(R.layout.tutorial);

        previousImageButton = (ImageButton) findViewById(R.id.previousImageButton);

        skipRelativeLayout  = (RelativeLayout)findViewById(R.id.SkipRelativeLayout);
        // Skip and OK start hidden, and setView shows them only when it reaches page 3.
        skipRelativeLayout.setVisibility(View.INVISIBLE);

        okRelativeLayout    = (RelativeLayout)findViewById(R.id.OKRelativeLayout);
        okRelativeLayout.setVisibility(View.INVISIBLE);

        nextImageButton     = (ImageButton) findViewById(R.id.nextImageButton);

        webView = (WebView)findViewById(R.id.webkitWebView1);

        setView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Takes the same steps as previousImageButtonOnClick: it plays the sound, steps back one page
     * and redraws.
     */
    public void previousImageButton(View v) {
        mGlobals.getmSe().se(Se.BUTTON_PUSH);

        pageCount--;
        setView();
    }

    public void skipImageButtonOnClick(View v) {
        mGlobals.getmSe().se(Se.BUTTON_PUSH);
        // Calling finish() after the start leaves the tutorial off the back stack, so Back from
        // the end screen does not come here.
        Intent i = new Intent(getApplication(), TutorialEndActivity.class);
        startActivity(i);
        finish();
    }

    public void mainStageImageButtonOnClick(View v) {
        Intent i = new Intent(getApplication(), StageRetryActivity.class);
        i.putExtra("gameMode", 0);
        i.putExtra("stageMode", 0);
        i.putExtra("stageNum", MyConstants.TUTORIAL_STARTSTAGE);
        startActivity(i);
        finish();
    }

    public void previousImageButtonOnClick(View v){
        mGlobals.getmSe().se(Se.BUTTON_PUSH);
        pageCount--;
        setView();
    }

    public void nextImageButtonOnClick(View v) {
        mGlobals.getmSe().se(Se.BUTTON_PUSH);

        pageCount++;
        setView();
    }

    /**
     * Rebuilds the page URL from pageCount and the locale index. For pageCount 2 the result is
     * PATH + tutorial_manual_retry + "_" + the locale code + ".html". Only the two arrows are
     * reset to visible here, so skip and OK stay visible once page 3 has been shown.
     */
    private void setView() {

        String curl = ""; // 変数を宣言

        previousImageButton.setVisibility(View.VISIBLE);
        nextImageButton.setVisibility(View.VISIBLE);

        curl = PATH;

        switch (pageCount) {
            case 1:
                curl += SOUSA;
                previousImageButton.setVisibility(View.INVISIBLE);
                break;
            case 2:
                curl += RETRY;
                break;
            case 3:

                curl += WAND;
                // On the last page, the forward arrow is replaced by the skip and OK controls.
                nextImageButton.setVisibility(View.INVISIBLE);
                skipRelativeLayout.setVisibility(View.VISIBLE);
                okRelativeLayout.setVisibility(View.VISIBLE);
                break;
            default:
                curl += SOUSA;
                break;
        }

        /*
        デバイス国名ではなく、アプリ内の端末国名から言語を取得して言語別のURLを作成する
         */
        curl += "_" + Url.LOCALE[Url.getLocaleIndex()] + HTML;

        webView.loadUrl(curl);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfiguration) {
        super.onConfigurationChanged(newConfiguration);
    }
}
