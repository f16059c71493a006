/*
 * Lists int codes for dialog events, from dismiss and cancel to four button clicks, that onEvent
 * receives with the dialog's id.
 */
package jp.co.renravia.rennoria;

public interface DialogFragmentListener {
	public static final int ON_DISMISS = 0;
	public static final int ON_CANCEL = 1;
	public static final int ON_POSITIVE_BUTTON_CLICKED = 2;
	public static final int ON_NEGATIVE_BUTTON_CLICKED = 3;
	public static final int ON_NEUTRAL_BUTTON_CLICKED = 4;
	public static final int ON_CLOSE_BUTTON_CLICKED = 5;

	void onEvent(int event, int dialogId);
}
