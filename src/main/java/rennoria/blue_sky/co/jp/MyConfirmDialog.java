/*
 * Confirmation dialog that puts only a title and a message on the builder it is given, and
 * supplies a result listener whose positive, negative and neutral callbacks all do nothing.
 */
package rennoria.blue_sky.co.jp;

import android.app.AlertDialog;
import android.content.Context;

/**
 * タイトルとメッセージだけを表示する確認ダイアログ
 *
 */
public class MyConfirmDialog extends ConfirmDialog {
    /**
     * Held only so that getContext can return it.
     */
    private Context context;

    public MyConfirmDialog(Context context) {
        this.context = context;
    }

    /**
     * 初期化時に呼び出される 最初に呼び出すこと
     *
     * @param builder
     * @param title
     * @param description
     */
    @Override
    protected void onInit(AlertDialog.Builder builder, String title, String description) {
        builder.setTitle(title);
        builder.setMessage(description);
    }

    @Override
    protected OnResultListener onCreateOnResultListener() {
        // Every callback is empty, so pressing any button runs no action of this class.
        return new OnResultListener() {
            // 未実装
            @Override
            public void onPositive() {
            }

            @Override
            public void onNegative() {
            }

            @Override
            public void onNeutral() {
            }
        };
    }

    /**
     * コンテキストの取得
     *
     * @return Context context
     */
    protected Context getContext() {
        return context;
    }
}
