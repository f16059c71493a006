/*
 * Builds the in-game hint dialogs for one GreatMission2E3Activity: a menu offering a stage hint,
 * hint book, map book and guide book, plus a message shown when the player has not bought the
 * chosen item. Each book button first queries HintDao with the current stage number and opens its
 * viewer only when a matching record exists. The menu and stage-hint dialogs set the activity's
 * dialog pause, and their close buttons, like the message's close button, clear it, so play stays
 * paused while these dialogs are up.
 */
package rennoria.blue_sky.co.jp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import rennoria.blue_sky.co.jp.dialog.DialogGuideView;
import rennoria.blue_sky.co.jp.dialog.DialogHintBookList;
import rennoria.blue_sky.co.jp.dialog.DialogMapBook;

import java.util.ArrayList;

public class GreatMission2E3Hint{
	GreatMission2E3Activity activity;
	/**
	 * Layout size for the stage-hint dialog; dialogLayoutParams sizes the menu.
	 */
	LinearLayout.LayoutParams param;
	LinearLayout.LayoutParams dialogLayoutParams;

	/**
	 * コンストラクタ
	 */
	public GreatMission2E3Hint(GreatMission2E3Activity activity,LinearLayout.LayoutParams dialogLayoutParams,LinearLayout.LayoutParams param) {
		this.activity = activity;
		this.dialogLayoutParams = dialogLayoutParams;
		this.param = param;
	}

	/**
	 * ヒントメニューを開くメソッド
	 * ステージヒント、ヒントブック、マップブック、ガイドブックが選べるダイアログ
	 */
	public void hintMenuDialog(){
		// The pause is set before the menu appears and stays set until a close button clears it.
		activity.setDialogOpenPause(true);
		LayoutInflater inflater = (LayoutInflater) LayoutInflater.from(activity.getContext());
		View dialogView = (View) inflater.inflate(R.layout.hint_menu_dialog, null);
		dialogView.setLayoutParams(dialogLayoutParams);
		// Not cancelable, so back or outside taps cannot dismiss it; only the buttons below close
		// it and handle the pause.
		final AlertDialog hintMenuAlertDialog = new AlertDialog.Builder(activity).setView(dialogView).setCancelable(false).show();

		//閉じるボタンの処理
		ImageButton dialogCloseButton = (ImageButton) dialogView.findViewById(R.id.closeImageButton);
		dialogCloseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hintMenuAlertDialog.cancel();
				activity.setDialogOpenPause(false);
			}
		});

		// hintButton(ステージヒント)の処理
		Button hintButton = (Button) dialogView.findViewById(R.id.hintButton);
		hintButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The menu closes without clearing the pause, because the stage-hint dialog takes
				// over the paused state and sets it again.
				hintMenuAlertDialog.cancel();
				stageHint();
			}
		});

		// hintBook(ヒントブック)の処理
		Button hintBookButton = (Button) dialogView.findViewById(R.id.hintBookButton);
		hintBookButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HintDao hintDao = new HintDao(activity);
				// Hints are looked up by the stage number as a string; any bought hint for the
				// stage opens the book list, and the menu stays open behind it.
				ArrayList<Hint> hintList = hintDao.selectByStageId(Integer.toString(activity.statusObject.getStageNum()));
				if(hintList.size() != 0){
					callDialogHintBookList();
				}else{
					// With no hints the menu closes and the message appears; its close button
					// clears the pause.
					hintMenuAlertDialog.cancel();
					notBuyHintDialog(R.string.notHint);
				}
			}
		});

		// mapBook(マップブック)の処理
		Button mapBookButton = (Button) dialogView.findViewById(R.id.mapBookButton);
		mapBookButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HintNumber hintNumber = new HintNumber();
				HintDao hintDao = new HintDao(activity);
				// Map access is a single hint record keyed by stage and HintNumber's map mode
				// number; null means it has not been bought.
				Hint hint = hintDao.selectByStageHint(Integer.toString(activity.statusObject.getStageNum()), hintNumber.getModeMapNumber());
				if(hint != null){
					callDialogMapBook();
				}else{
					hintMenuAlertDialog.cancel();
					notBuyHintDialog(R.string.notMap);
				}
			}
		});

		// guideBook(ガイドブック)の処理
		Button guideBookButton = (Button) dialogView.findViewById(R.id.guideBookButton);
		guideBookButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HintNumber hintNumber = new HintNumber();
				HintDao hintDao = new HintDao(activity);
				// Same check as the map button, using the guide mode number.
				Hint hint = hintDao.selectByStageHint(Integer.toString(activity.statusObject.getStageNum()), hintNumber.getModeGuideNumber());
				if(hint != null){
					callDialogGuideView();
				}else{
					hintMenuAlertDialog.cancel();
					notBuyHintDialog(R.string.notGuide);
				}
			}
		});
	}

	/**
	 * ステージヒントダイアログ
	 */
	void stageHint() {
		LayoutInflater inflater = LayoutInflater.from(activity);
		View dialogView = inflater.inflate(R.layout.hint_dialog, null);
		dialogView.setLayoutParams(param);
		final AlertDialog stageHintAlertDialog = (new AlertDialog.Builder(activity)).setView(dialogView).setCancelable(false).show();
		activity.setDialogOpenPause(true);

		//閉じるボタンの処理
		ImageButton dialogCloseButton = (ImageButton) dialogView.findViewById(R.id.closeImageButton);
		dialogCloseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				stageHintAlertDialog.cancel();
				activity.setDialogOpenPause(false);
			}
		});

		TextView talk = (TextView) dialogView.findViewById(R.id.hintTextView);

		// Hint text IDs are found by offset from a base string resource, so the hint strings must
		// have consecutive IDs in stage order. Main stage 3 gives first_hint + 2; tutorial stage 1
		// gives min16_hint + 16.
		int HintNumber;
		if (activity.playerObject.getPlaydata().getTutorialMode() == 0) {//本編のステージ攻略法の値
			HintNumber = R.string.first_hint + (activity.statusObject.getStageNum() - 1);
		} else {//チュートリアルのステージ攻略法の値
			HintNumber = R.string.min16_hint + (activity.statusObject.getStageNum() + 15);
		}

		talk.setText(HintNumber);
		talk.append("\n");
	}

	/**
	 * ヒントブック(一覧ダイアログ)を表示
	 */
	void callDialogHintBookList() {
		DialogHintBookList dhblClass = new DialogHintBookList(activity);
		dhblClass.showHintBookList();
	}

	/**
	 * マップブックを表示
	 */
	void callDialogMapBook() {
		DialogMapBook dmbClass = new DialogMapBook(activity);
		dmbClass.showMapBook();
	}

	/**
	 * ガイドブックを表示
	 */
	void callDialogGuideView() {
		DialogGuideView dgClass = new DialogGuideView(activity);
		dgClass.showGuideView();
	}

	/**
	 * ヒント閲覧のダイアログを表示するメソッド
	 */
	void notBuyHintDialog(int id) {
		// Shows a plain message from the given string resource; it does not set the pause itself,
		// but its close button clears the pause set earlier.
		new AlertDialog.Builder(activity)
		// ダイアログ荷文章
		.setMessage(String.format(activity.getString(id)))
		// 閉じるボタン
		.setNegativeButton(String.format(activity.getString(R.string.close)),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// ダイアログ終了
						dialog.dismiss();
						activity.setDialogOpenPause(false);
					}
				})
		// ダイアログ外をクリックしても消えなくする
		.setCancelable(false)
		// アラートダイアログを表示
		.show();
	}

	/**
	 * マップビューボタンの処理
	 */
	public void mapView() {
		// Same map check as the menu button, with no menu to close, for opening the map book
		// directly.
		HintNumber hintNumber = new HintNumber();
		HintDao hintDao = new HintDao(activity);
		Hint hint = hintDao.selectByStageHint(Integer.toString(activity.statusObject.getStageNum()), hintNumber.getModeMapNumber());
		if(hint != null){
			callDialogMapBook();
		}else{
			notBuyHintDialog(R.string.notMap);
		}
	}

	/**
	 * Same guide check as the menu button, with no menu to close, for opening the guide book
	 * directly.
	 */
	public void guideBookView() {
		HintNumber hintNumber = new HintNumber();
		HintDao hintDao = new HintDao(activity);
		Hint hint = hintDao.selectByStageHint(Integer.toString(activity.statusObject.getStageNum()), hintNumber.getModeGuideNumber());
		if(hint != null){
			callDialogGuideView();
		}else{
			notBuyHintDialog(R.string.notGuide);
		}
	}
}
