/*
 * An AlertDialog whose look comes from the theme resource id passed to its constructor.
 */
package message_app.co.jp;

import android.app.AlertDialog;
import android.content.Context;

/**
 * テーマを指定できるお知らせダイアログ
 */
public class OriginalDialog extends AlertDialog {

	public OriginalDialog(Context context, int theme) {
		super(context, theme);
	}
}
