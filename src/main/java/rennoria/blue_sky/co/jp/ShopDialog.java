/*
 * Builds and shows two custom purchase dialogs for GreatMission2E3Activity. One takes its text
 * from a number; the other is shown when the wand runs out. Each dialog is stored in the
 * activity's static wideUseAlertDialog field, and its buttons act on that field. The close button
 * dismisses it and clears the game's dialog pause. If Player.justCrashed is set, it also records
 * the current time in Player.autoStopWandCancelTime and clears the flag. The shop button closes
 * the dialog, shows a progress dialog, clears the pause and starts the in-app purchase.
 */
package rennoria.blue_sky.co.jp;

import android.app.AlertDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * In-App Billing購入ダイアログ表示をするクラスです。
 *
 */
public class ShopDialog {

	private GreatMission2E3Activity activity; //メインのcurrentActivity

	private LinearLayout.LayoutParams param; //ダイアログのレイアウト設定
	public TextView wandCount; //何回wandを使ったを表示させるTextView名

	public ShopDialog(GreatMission2E3Activity activity, String stageNumber, Context context){

		//メインの activityを取得
		this.activity = activity;


		int width; //画面の横幅の値
		int height; //画面の縦幅
		DisplayMetrics displayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		width = displayMetrics.widthPixels;
		height = displayMetrics.heightPixels;

		// Integer division happens before the multiplication. A 1080x1920 screen gives 972x1728,
		// and a width of 1085 also gives 972, because 1085/10 is 108.
		param = new LinearLayout.LayoutParams(width/10*9, height/10*9); //ダイアログの縦横を画面より少し小さく設定

	}

	//In-App Billingの購入確認ダイアログデザインです。
	public void createWebShopCustomAlertDialog(int shopconfirmDialog, int what) {

		final View webshop_dialog_view = LayoutInflater.from(activity).inflate(shopconfirmDialog,null);

		//カスタムダイアログの表示サイズを設定
		webshop_dialog_view.setLayoutParams(this.activity.dialogLayoutParams);

		// The string resource name is built from the number, so what = 3 looks up description3.
		// When no such string exists, getIdentifier returns 0 and getString then throws
		// Resources.NotFoundException.
		int strId = this.activity.getResources().getIdentifier("description"+what, "string",activity.getPackageName());
		String description =this.activity.getResources().getString(strId);
		TextView textView = (TextView)webshop_dialog_view.findViewById(R.id.textView1);
		textView.setText(description);

		// This overwrites the static field. The click handlers below read the field when clicked,
		// so they act on whichever dialog was stored last.
		GreatMission2E3Activity.wideUseAlertDialog = new AlertDialog.Builder(this.activity).create();
		GreatMission2E3Activity.wideUseAlertDialog.setView(webshop_dialog_view);
		GreatMission2E3Activity.wideUseAlertDialog.setCancelable(false); //画面以外をタッチしても何も起きないフラグ

		//ダイアログを実際に表示
		GreatMission2E3Activity.wideUseAlertDialog.show();
		GreatMission2E3Activity.wideUseAlertDialog
				.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE); //ソフトキーボードを常に表示する


		//×ボタンが押されたときのイベントを追加
		ImageButton closeImageButton = (ImageButton) webshop_dialog_view
				.findViewById(R.id.closeImageButton);
		closeImageButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				GreatMission2E3Activity.wideUseAlertDialog.dismiss();

				//各Gameのフラグをfalseにする
				GreatMission2E3Activity.setDialogOpenPause(false);

				// The time is recorded only when the dialog opened after a crash. Clearing the
				// flag keeps a later close from recording it again.
				if(Player.justCrashed){
					Player.autoStopWandCancelTime = System.currentTimeMillis();
					Player.justCrashed = false;
				}
			}
		});

		//購入ボタンが押された時のイベントを追加
		Button dialogShopButton =(Button) webshop_dialog_view
				.findViewById(R.id.shopButton);
		dialogShopButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {


				// Unlike the close button, this path leaves Player.justCrashed and
				// autoStopWandCancelTime untouched.
				GreatMission2E3Activity.wideUseAlertDialog.cancel(); //ダイアログの終了
				// The progress dialog appears before the purchase call is made.
				activity.createProgressDialog();
				//各Gameのフラグをfalseにする
				GreatMission2E3Activity.setDialogOpenPause(false);


				GreatMission2E3Activity.inAppBilling.onClickInAppBilling(1);


			}
		});

	}

	//ワンド燃料切れダイアログを表示します。
	public void createjustCrashShopCustomAlertDialog(int id) {

		// Same flow as createWebShopCustomAlertDialog, but with no description lookup, so the
		// layout id alone decides the content.
		final View justcrushed_dialog_view = LayoutInflater.from(activity).inflate(id,null);

		//カスタムダイアログの表示サイズを設定
		justcrushed_dialog_view.setLayoutParams(this.activity.dialogLayoutParams);

		GreatMission2E3Activity.wideUseAlertDialog = new AlertDialog.Builder(this.activity).create();
		GreatMission2E3Activity.wideUseAlertDialog.setView(justcrushed_dialog_view);
		GreatMission2E3Activity.wideUseAlertDialog.setCancelable(false); //画面以外をタッチしても何も起きないフラグ

		//ダイアログを実際に表示
		GreatMission2E3Activity.wideUseAlertDialog.show();
		GreatMission2E3Activity.wideUseAlertDialog
				.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE); //ソフトキーボードを常に表示する

		//×ボタンが押されたときのイベントを追加
		ImageButton closeImageButton = (ImageButton) justcrushed_dialog_view
				.findViewById(R.id.closeImageButton);
		closeImageButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				GreatMission2E3Activity.wideUseAlertDialog.dismiss();

				//各Gameのフラグをfalseにする
				GreatMission2E3Activity.setDialogOpenPause(false);

				if(Player.justCrashed){
					Player.autoStopWandCancelTime = System.currentTimeMillis();
					Player.justCrashed = false;
				}
			}
		});

		//購入ボタンが押された時のイベントを追加
		Button dialogShopButton =(Button) justcrushed_dialog_view
				.findViewById(R.id.shopButton);
		dialogShopButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {


				GreatMission2E3Activity.wideUseAlertDialog.cancel(); //ダイアログの終了
				activity.createProgressDialog();
				//各Gameのフラグをfalseにする
				GreatMission2E3Activity.setDialogOpenPause(false);


				// Both dialogs pass the same argument here, so they start the same purchase call.
				GreatMission2E3Activity.inAppBilling.onClickInAppBilling(1);


			}
		});

	}


}
