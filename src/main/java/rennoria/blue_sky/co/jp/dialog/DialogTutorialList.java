/*
 * Shows a tutorial topic list in a dialog that the back key cannot close. Choosing a row opens the
 * matching manual page through DialogManualTutorial and closes the list, while a close image in
 * the top-right corner only dismisses the list. The constructor sizes the content from the screen
 * once, and showTutorialList rebuilds the whole view tree on every call. The activity's
 * dialog-pause flag is raised when the list opens and lowered by the close image.
 */
package rennoria.blue_sky.co.jp.dialog;

import android.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;

import rennoria.blue_sky.co.jp.GreatMission2E3Activity;
import rennoria.blue_sky.co.jp.R;

public class DialogTutorialList {
	private LayoutParams param;
	private AlertDialog tutorialListDialog;
	private GreatMission2E3Activity activity;
	public static int num;
	ListView list;

	public DialogTutorialList(GreatMission2E3Activity activity) {
		this.activity = activity;

		// 画面サイズ取得
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		
		// Integer division runs before the multiply, so a 1080-pixel width gives 1080 / 10 * 9 =
		// 972, roughly 90% of the screen.
		param = new LayoutParams(metrics.widthPixels / 10 * 9,
				metrics.heightPixels / 10 * 9);
	}

	public void showTutorialList() {
		
		GreatMission2E3Activity.setDialogOpenPause(true);
		//レイアウトインフレータからビューを生成
		View TUTORIAL_LIST = LayoutInflater.from(activity).inflate(
				R.layout.tutoriallist, null);
		TUTORIAL_LIST.setLayoutParams(param);

		list = (ListView) TUTORIAL_LIST.findViewById(R.id.listView1);
		ArrayAdapter<String> indicationText = new ArrayAdapter<String>(
				activity,
				android.R.layout.simple_list_item_1);

		indicationText.add(String.format(activity
				.getString(R.string.tutorialabout)));
		indicationText.add(String.format(activity
				.getString(R.string.tutorialwand)));
		indicationText.add(String.format(activity
				.getString(R.string.tutorialretry)));
		indicationText.add(String.format(activity
				.getString(R.string.tutorialhint)));

		list.setAdapter(indicationText);
		// Rows are added in a fixed order, so adding 1 to the zero-based position makes the first
		// row (about) request manual 1 and the fourth row (hint) request manual 4.
		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				onClick(position + 1);
			}
		});
		// ユーザエリアを設定する
		TUTORIAL_LIST.setLayoutParams(new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		ImageView i_view_close = new ImageView(activity.getApplicationContext());
		i_view_close.setImageResource(R.drawable.close);
		i_view_close.setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		i_view_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tutorialListDialog.dismiss();
				GreatMission2E3Activity.setDialogOpenPause(false);
			}
		});
		LinearLayout l_layout_close = new LinearLayout(
				activity.getApplicationContext());
		l_layout_close.setGravity(Gravity.RIGHT);
		l_layout_close.addView(i_view_close);

		LinearLayout l_layout = new LinearLayout(activity.getApplicationContext());
		l_layout.setOrientation(LinearLayout.VERTICAL);
		l_layout.addView(l_layout_close);
		l_layout.addView(TUTORIAL_LIST);
		tutorialListDialog = new AlertDialog.Builder(activity).create();
		tutorialListDialog.setView(l_layout);
		tutorialListDialog.setTitle(R.string.tutorialListDialog);
		tutorialListDialog.show();

		tutorialListDialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

		// Back-key presses do not close the dialog; only the close image or a row selection
		// dismisses it.
		tutorialListDialog.setCancelable(false);

	}

	/**
	 * The manual dialog is shown before the list is dismissed, and the pause flag raised on
	 * opening is left as it is on this path.
	 */
	public void onClick(int number) {
		new DialogManualTutorial(activity).showManual(number, true);
		tutorialListDialog.dismiss();
	}
}
