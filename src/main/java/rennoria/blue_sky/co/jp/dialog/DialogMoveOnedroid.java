/*
 * Opens a shop web page in a WebView inside an AlertDialog and, when it is closed while a nickname
 * is set, refreshes account data on a background thread. showOnedroid builds the close button row
 * and WebView the same way as the other web dialogs here, posting with no body to a fixed address
 * passed through Url.setMlLangURL. getSnsData posts the login ID and password as form fields to
 * the Url.LOGIN entry at Url.getUrlIndex(), reads the XML reply with a pull parser, and writes id,
 * uid, point and nickname into the SnsStatus singleton. A network or parse failure is caught and
 * the singleton keeps whatever it held or had already been given.
 */
package rennoria.blue_sky.co.jp.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Xml;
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
import rennoria.blue_sky.co.jp.SnsStatus;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * ショップ画面に遷移するダイアログ
 */
public class DialogMoveOnedroid {
    private GreatMission2E3Activity activity;
    private WebView W_VIEW;
    private LinearLayout.LayoutParams param;
    private AlertDialog OnedroidDialog;

    /**
     * コンストラクタ
     *
     * @param activity ゲームアクティビティ
     */
    public DialogMoveOnedroid(GreatMission2E3Activity activity) {
        super();
        this.activity = activity;
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);// 画面サイズを取得
        param = new LinearLayout.LayoutParams(metrics.widthPixels / 10 * 9, metrics.heightPixels / 10 * 9);// 画面サイズの比例指定
    }

    /**
     * ショップ画面ダイアログの表示
     */
    public void showOnedroid() {
        LinearLayout layout_lost = new LinearLayout(activity.getApplicationContext());
        layout_lost.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                TableLayout.LayoutParams.WRAP_CONTENT));
        Button btn_close = new Button(activity.getApplicationContext());
        btn_close.setBackgroundResource(R.drawable.close);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-null nickname is taken as the logged-in state. The refresh is a network
                // request, so it runs on its own thread and the dialog closes at once.
                if (SnsStatus.getInstance().getNickname() != null) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            getSnsData(SnsStatus.getInstance().getLoginId(), SnsStatus.getInstance().getPassword());// ログイン状態であれば、SNS情報の再取得
                        }
                    }).start();
                }
                // The refresh thread touches only SnsStatus and the network, so the WebView can be
                // destroyed and the dialog cancelled right away.
                W_VIEW.destroy();
                OnedroidDialog.cancel();
                // cancel() also runs the cancel listener, which clears the same flag.
                GreatMission2E3Activity.setDialogOpenPause(false);
            }
        });
        layout_lost.setGravity(Gravity.RIGHT);
        layout_lost.addView(btn_close);
        LinearLayout l_layout = new LinearLayout(activity.getApplicationContext());
        l_layout.setOrientation(LinearLayout.VERTICAL);
        l_layout.addView(layout_lost);
        W_VIEW = new WebView(activity);

        W_VIEW.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            public void onPageFinished(WebView view, String url) {
                // Applied after each finished page, including pages reached by links.
                OnedroidDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);// ソフトキーボードの処理
            }
        });
        W_VIEW.getSettings().setJavaScriptEnabled(true);
        // Unlike the other web dialogs, the address is fixed here rather than read from a Url
        // table.
        W_VIEW.postUrl(Url.setMlLangURL("https://www.store.example/modules/shop/index.php?content_id=9"), null);// URL設定
        l_layout.addView(W_VIEW);
        OnedroidDialog = new AlertDialog.Builder(activity).create();
        final WebView cancelView = W_VIEW;
        // Pressing back lands here without the account refresh the close button starts.
        OnedroidDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancelView.destroy();
                GreatMission2E3Activity.setDialogOpenPause(false);
            }
        });
        W_VIEW.requestFocus(View.FOCUS_DOWN);
        EditText e = new EditText(activity.getApplicationContext());
        e.setVisibility(View.GONE);//EDITの非表示
        l_layout.addView(e);
        OnedroidDialog.setView(l_layout);
        OnedroidDialog.show();


    }

    /**
     * sns情報の取得
     *
     * @param ID ログインID
     * @param PASSWORD パスワード
     * @return snsstatus
     */
    public SnsStatus getSnsData(String ID, String PASSWORD) {
        // 変数設定

        SnsStatus snsstatus = SnsStatus.getInstance();
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(Url.LOGIN[Url.getUrlIndex()]);
        HttpParams httpParams = httpclient.getParams();
        // Both the connect and the read timeout are 30000 ms, 30 seconds each.
        HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
        HttpConnectionParams.setSoTimeout(httpParams, 30000);

        try {
            // The ID and password go through Url.utfEncode before being placed in the form.
            String loginId = Url.utfEncode(ID);
            String password = Url.utfEncode(PASSWORD);

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
            // The form field names are uname and pass.
            nameValuePairs.add(new BasicNameValuePair("uname", loginId));
            nameValuePairs.add(new BasicNameValuePair("pass", password));

            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            // Blocks until the server replies or a timeout ends it; that is why the close button
            // calls this off the UI thread.
            HttpResponse response = httpclient.execute(httppost);

            XmlPullParser parser = Xml.newPullParser();
            InputStream in = response.getEntity().getContent();
            // The reply body is read as UTF-8 XML.
            parser.setInput(in, "UTF-8");
            int eventType1;
            String tagName1;

            // Steps through parser events until the end of the document, acting only on start
            // tags.
            for (eventType1 = parser.getEventType(); eventType1
                    != XmlPullParser.END_DOCUMENT; eventType1 = parser.next()) {
                switch (eventType1) {
                    case XmlPullParser.START_TAG:
                        tagName1 = parser.getName();
                        if ("id".equals(tagName1)) {
                            // nextText reads the element's text and moves to its end tag.
                            snsstatus.setId(Integer.parseInt(parser.nextText()));
                        } else if ("uid".equals(tagName1)) {
                            snsstatus.setUid(Integer.parseInt(parser.nextText()));
                        } else if ("point".equals(tagName1)) {
                            // The point element is stored with setBow; for example
                            // <point>120</point> sets 120.
                            snsstatus.setBow(Integer.parseInt(parser.nextText()));
                        } else if ("nickname".equals(tagName1)) {
                            snsstatus.setNickname(parser.nextText());
                        }
                        break;
                    // Text consumed by nextText is not reported here again, so only other text,
                    // such as whitespace between tags, reaches this case.
                    case XmlPullParser.TEXT:
                        Log.d("XML:ELEM", "END");
                        break;
                }
            }

        } catch (MalformedURLException e) {

        } catch (IOException e) {
            // 通信エラー
        } catch (XmlPullParserException e) {
            // XML parse Error
        } finally {
            // Runs on success and on every caught failure, releasing the client's connections.
            httpclient.getConnectionManager().shutdown();
        }

        // Returns the singleton itself, updated in place, not a copy.
        return snsstatus;

    }

}
