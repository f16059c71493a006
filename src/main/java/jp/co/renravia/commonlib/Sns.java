/*
 * Opens the app's store page, or a share page on Twitter, Facebook, LINE or Sina Weibo, by sending
 * an ACTION_VIEW intent for a built URL. Share texts and the store link go through encode before
 * they are joined into a query string.
 */
package jp.co.renravia.commonlib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * レビュー・SNS共有
 */
public class Sns {
    private static final String MARKET_URL = "market://details?id=";
    private static final String PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=";

    private Sns() {
    }

    /**
     * ストアのアプリページを開く (ストアアプリがなければブラウザで開く)
     */
    public static void review(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            // The market: scheme needs a store app; when no activity handles it, the same page is
            // opened over https.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_URL + packageName)));
        } catch (ActivityNotFoundException e) {
            openUrl(activity, PLAY_STORE_URL + packageName);
        }
    }

    /**
     * Facebookでアプリのストアページを共有する (textは引用文として渡す)
     */
    public static void button_facebook(Activity activity, String text) {
        openUrl(activity, "https://www.facebook.com/sharer/sharer.php?u="
                + encode(PLAY_STORE_URL + activity.getPackageName()) + "&quote=" + encode(text));
    }

    /**
     * Twitterでtextをツイートする
     */
    public static void button_twitter(Activity activity, String text) {
        openUrl(activity, "https://twitter.com/intent/tweet?text=" + encode(text));
    }

    /**
     * LINEでtextを送る
     */
    public static void button_line(Activity activity, String text) {
        openUrl(activity, "https://line.me/R/msg/text/?" + encode(text));
    }

    /**
     * 新浪微博でtextを共有する
     */
    public static void button_sinaWeibo(Activity activity, String text) {
        openUrl(activity, "https://service.weibo.com/share/share.php?url="
                + encode(PLAY_STORE_URL + activity.getPackageName()) + "&title=" + encode(text));
    }

    private static void openUrl(Activity activity, String url) {
        // No ActivityNotFoundException is caught here. If nothing can open the URL, it reaches the
        // caller, including from review's fallback.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private static String encode(String text) {
        // A null text becomes an empty parameter, for example "quote=" with nothing after it.
        if (text == null) {
            return "";
        }
        // Example: "a b+c" encodes to "a+b%2Bc" and then to "a%20b%2Bc". A literal plus is already
        // %2B, so the replace touches only spaces.
        try {
            // URLEncoder gives "+" for spaces, which the share pages would show as is.
            return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run.
            throw new IllegalStateException(e);
        }
    }
}
