/*
 * Builds an alert that cannot be cancelled, using the title, message and type stored in the
 * fragment's arguments, and reports the button pressed to a DialogListener. Each button calls the
 * listener directly, so setDialogListener must be called before the dialog is shown.
 */
package rennoria.blue_sky.co.jp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * 確認ダイアログ（type 0: OKのみ、それ以外: OKとキャンセル）
 */
public class MyDialogFragment extends DialogFragment {

	public interface DialogListener {
		void doPositiveClick();

		void doNegativeClick();
	}

	private DialogListener listener;

	/**
	 * The values go into an arguments Bundle so that they are still there when the system
	 * recreates the fragment.
	 */
	public static MyDialogFragment newInstance(String title, String message, int type) {
		MyDialogFragment fragment = new MyDialogFragment();
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("message", message);
		args.putInt("type", type);
		fragment.setArguments(args);
		return fragment;
	}

	public void setDialogListener(DialogListener listener) {
		this.listener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(getArguments().getString("title"));
		builder.setMessage(getArguments().getString("message"));
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				listener.doPositiveClick();
			}
		});
		if (getArguments().getInt("type") != 0) {
			builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					listener.doNegativeClick();
				}
			});
		}
		// With cancelling turned off, the back key and touches outside the dialog do not close it;
		// only a button does.
		setCancelable(false);
		return builder.create();
	}
}
