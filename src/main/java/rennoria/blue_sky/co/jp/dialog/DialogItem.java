/*
 * Shows the player's wand inventory in a non-cancelable, scrollable dialog and lets a wand be
 * chosen. setWandType inflates the item layout and fills a name and a count for each of four
 * wands. Each count is the sum of a PlayerData value and a Count value, and it also creates and
 * shows itemDialog. onClickEvent must run after that, because it looks the wand buttons up inside
 * itemDialog. A tapped wand id is turned into a WandItemAbstract, whose controller setting runs
 * before its total and name are stored in the shared Count singleton, and then the dialog closes.
 */
package rennoria.blue_sky.co.jp.dialog;

import android.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import rennoria.blue_sky.co.jp.Count;
import rennoria.blue_sky.co.jp.GreatMission2E3Activity;
import rennoria.blue_sky.co.jp.PlayerData;
import rennoria.blue_sky.co.jp.R;
import rennoria.blue_sky.co.jp.wanditem.WandItemAbstract;

/**
 * アイテムダイアログ
 * 
 * 
 */
public class DialogItem {

	/**
	 * ダイアログ表示部分
	 */
	private AlertDialog itemDialog;

	
	/**
	 * 強制移動の杖名
	 */
	private TextView summonWandTextView;
	/**
	 * 強制移動の杖所持状態表示用
	 */
	private TextView summonWandStatusTextView;
	/**
	 * 高跳びの杖名
	 */
	private TextView jumpWandTextView;
	/**
	 * 高跳びの杖所持状態表示用
	 */
	private TextView jumpWandStatusTextView;
	/**
	 * ストップの杖名
	 */
	private TextView stopWandTextView;
	/**
	 * ストップの杖所持状態表示用
	 */
	private TextView stopWandStatusTextView;
	/**
	 * 透明状態の杖名
	 */
	private TextView throughWandTextView;
	/**
	 * 透明状態の杖の所持状態表示用
	 */
	private TextView transparencyWandStatusTextView;

	

	/**
	 * ダイアログを閉じるボタン
	 */
	private Button dialogDismissButton;

	/**
	 * 強制移動の杖ボタン
	 */
	private Button summonWandButton;
	/**
	 * 高跳びの杖ボタン
	 */
	private Button jumpWandButton;
	/**
	 * ストップの杖ボタン
	 */
	private Button stopWandButton;
	/**
	 * 透明の杖ボタン
	 */
	private Button throughWandButton;

	/**
	 * Both are process-wide singletons, so the counts shown reflect whatever the rest of the game
	 * last wrote into them.
	 */
	private PlayerData playdata = PlayerData.getInstance();
	private Count count = Count.getInstance();
	private LinearLayout.LayoutParams param;
	private GreatMission2E3Activity activity = null;
	/**
	 * Holds the wand chosen by the last button press; it is replaced on each press.
	 */
	private WandItemAbstract wandClass;

	public DialogItem(GreatMission2E3Activity activity) {
		this.activity = activity;
		// ビューのサイズ設定用に画面のサイズを取得
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// ビューは画面サイズの90%サイズで表示
		this.param = new LinearLayout.LayoutParams(dm.widthPixels / 10 * 9,
				dm.heightPixels / 10 * 9);
	}

	public void setWandType() {
		// アイテム画面をレイアウトファイルから読み込み
		View ITEM = LayoutInflater.from(this.activity).inflate(R.layout.item,
				null);
		ITEM.setLayoutParams(this.param);
		/**
		 * 強制移動の杖
		 */
		this.summonWandTextView = (TextView) ITEM
				.findViewById(R.id.summonWandTextView);
		this.summonWandTextView.setText(String.format(activity
				.getString(R.string.coolierWandName)));
		this.summonWandStatusTextView = (TextView) ITEM
				.findViewById(R.id.summonWandStatusTextView);
		this.summonWandStatusTextView.setText("　×　"
				+ (playdata.getSummonWand() + count.getSummonwand()));
		/**
		 * 高跳びの杖
		 */
		this.jumpWandTextView = (TextView) ITEM
				.findViewById(R.id.jumpWandTextView);
		this.jumpWandTextView
				.setText(String.format(activity.getString(R.string.jumpWandName)));
		this.jumpWandStatusTextView = (TextView) ITEM
				.findViewById(R.id.jumpWandStatusTextView);
		this.jumpWandStatusTextView.setText("　×　"
				+ (playdata.getJumpWand() + count.getJumpwand()));
		/**
		 * ストップの杖
		 */
		this.stopWandTextView = (TextView) ITEM
				.findViewById(R.id.stopWandTextView);
		this.stopWandTextView
				.setText(String.format(activity.getString(R.string.stopWandName)));
		this.stopWandStatusTextView = (TextView) ITEM.findViewById(R.id.stopWandStatusTextView);
		this.stopWandStatusTextView.setText("　×　"
				+ (playdata.getStopWand() + count.getStopwand()));
		/**
		 * 透明化の杖
		 */
		this.throughWandTextView = (TextView) ITEM
				.findViewById(R.id.transparencyTextView);
		this.throughWandTextView.setText(
				String.format(activity.getString(R.string.transparencyWandName)));
		this.transparencyWandStatusTextView = (TextView) ITEM
				.findViewById(R.id.transparencyStatusTextView);
		// The through wand count adds getThroughWand and Count.getKuriewand.
		this.transparencyWandStatusTextView.setText("　×　"
				+ (playdata.getThroughWand() + count.getKuriewand()));
		/**
		 * ダイアログ表示を終了するボタン
		 */
		this.dialogDismissButton = (Button) ITEM
				.findViewById(R.id.returnImageButton);
		// The listener closes the dialog without changing the Count singleton.
		this.dialogDismissButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				itemDialog.dismiss();

			}
		});

		// Wrapping the inflated view in a ScrollView lets the list scroll when it is taller than
		// the dialog.
		ScrollView sView = new ScrollView(this.activity);
		sView.addView(ITEM);

		this.itemDialog = new AlertDialog.Builder(this.activity).create();
		this.itemDialog.setView(sView);
		this.itemDialog.setTitle(R.string.itemDialog);
		// Non-cancelable, so the dialog closes only through the dismiss button or a wand press.
		this.itemDialog.setCancelable(false);
		this.itemDialog.show();
		this.itemDialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

	}

	/**
	 * クリック前処理
	 */
	public void onClickEvent() {
		// These four ids are the wand buttons; each one gets its own listener in the loop below.
		int[] id = { 
				R.id.summonWandButtton, 
				R.id.jumpWandbutton, 
				R.id.stopWandButton, 
				R.id.transparencyWandButton };

		// itemDialog.findViewById searches the shown dialog's window, so setWandType must have
		// created and shown itemDialog before this loop.
		for (int i = 0; i < id.length; i++) {
			// A final copy of the id lets each anonymous listener capture its own button's id.
			final int wandId = id[i];
			itemDialog.findViewById(wandId).setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					// The factory picks the wand implementation from the pressed button's id.
					wandClass = WandItemAbstract.setWand(activity.getApplicationContext(), wandId);

					wandClass.controllerSetting();
					// The chosen wand's total and name are published through Count for the rest of
					// the game to read.
					count.setMiracleCount(wandClass.getTotalWand());
					count.setMiracleName(wandClass.WandName());
					itemDialog.dismiss();
				}
			});
		
		}
	}
}
