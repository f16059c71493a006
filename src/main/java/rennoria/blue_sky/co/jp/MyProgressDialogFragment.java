/*
 * Shows a spinner progress dialog that the user cannot dismiss, titled and worded by the values
 * passed to newInstance.
 */
package rennoria.blue_sky.co.jp;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * 進捗ダイアログ（ダウンロード待ち）
 */
public class MyProgressDialogFragment extends DialogFragment {

	/**
	 * Puts the title and message in the fragment's arguments bundle so onCreateDialog can read
	 * them back, including after the fragment is recreated.
	 */
	public static MyProgressDialogFragment newInstance(String title, String message) {
		MyProgressDialogFragment fragment = new MyProgressDialogFragment();
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("message", message);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		ProgressDialog dialog = new ProgressDialog(getActivity());
		dialog.setTitle(getArguments().getString("title"));
		dialog.setMessage(getArguments().getString("message"));
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// The fragment, not the dialog, is made non-cancelable, so back presses and outside taps
		// do not close it and the caller has to dismiss it.
		setCancelable(false);
		return dialog;
	}
}
