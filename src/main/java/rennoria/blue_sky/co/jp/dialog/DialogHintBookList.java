/*
 * Lists the hint texts for the stage being played in a non-cancelable dialog. showHintBookList
 * reads the rows from HintDao by stage id and picks each hint's Japanese or English part by the
 * default locale. It fills an ArrayAdapter for the ListView and stacks a right-aligned close image
 * above the list. The close image dismisses the dialog and clears the activity's dialog-pause
 * flag.
 */
package rennoria.blue_sky.co.jp.dialog;

import android.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import rennoria.blue_sky.co.jp.GreatMission2E3Activity;
import rennoria.blue_sky.co.jp.Hint;
import rennoria.blue_sky.co.jp.HintDao;
import rennoria.blue_sky.co.jp.PlayerData;
import rennoria.blue_sky.co.jp.R;

import java.util.ArrayList;
import java.util.Locale;

public class DialogHintBookList {
	private PlayerData playdata = PlayerData.getInstance();
	// ListViewを表示させるDialog
	private AlertDialog hintDialog;
	// 表示するListView
	ListView list;
	// 表から取得したヒントを表示するためのArrayList
	ArrayAdapter<String> indicationText;

	private LinearLayout.LayoutParams param;

	private int stageNum;
	public static int num;
	ArrayList<Integer> HintNumList;
	private GreatMission2E3Activity activity = null;

	public DialogHintBookList(GreatMission2E3Activity activity) {
		this.activity = activity;
		// ビューのサイズ設定用に画面のサイズを取得
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// ビューは画面サイズの90%サイズで表示
		this.param = new LinearLayout.LayoutParams(dm.widthPixels / 10 * 9,
				dm.heightPixels / 10 * 9);
	}

	public void showHintBookList() {
		View HINT_BOOK = LayoutInflater.from(this.activity).inflate(
				R.layout.hintbook, null);
		// These 90% params are replaced later with FILL_PARENT, once the view goes into the
		// dialog's vertical layout.
		HINT_BOOK.setLayoutParams(this.param);

		// ヒント一覧のリストを参照
		this.list = (ListView) HINT_BOOK.findViewById(R.id.HintBookListView);
		// DBに接続
		HintDao hintDao = new HintDao(this.activity.getApplicationContext());
		// 現在いるステージのヒントの一覧を取得
		ArrayList<Hint> hintList = hintDao.selectByStageId(Integer
				.toString(this.playdata.getPlayingStageNumber()));

		// ヒント一覧表示用のArrayList
		this.indicationText = new ArrayAdapter<String>(this.activity,
				android.R.layout.simple_list_item_1);
		// 取得した表にきちんと要素があるか
		if (hintList.size() != 0) {
			boolean setEnglsh = true;
			// Only an exact match with Locale.JAPAN (ja_JP) selects index 0. Any other default
			// locale, including Japanese with another or no country, takes index 1.
			if (Locale.JAPAN.equals(Locale.getDefault())) {
				setEnglsh = false;
			}

			int hintReadIndex=0;
			// 表から１行ずつ取り出し
			for (Hint hint : hintList) {
				// Each stored word holds both languages around the marker; for example,
				// "A</ENGLISH/>B" splits into ["A","B"], so index 0 gives A and index 1 gives B.
				String[] hintWord=hint.getWord().split("</ENGLISH/>");
				// Reset on every row so that each hint picks its own index from the same flag.
				hintReadIndex=0;
				if(setEnglsh){
					hintReadIndex=1;
				}
				// ListViewで表示するように追加
				this.indicationText.add("\n"+hintWord[hintReadIndex]);
			}
		}
		// 用意したArrayListをListViewに設定
		this.list.setAdapter(this.indicationText);
		// 親レイアウトいっぱいに表示
		HINT_BOOK.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));

		// ダイアログ全体のLinearLayoutを作成
		LinearLayout l_layout = new LinearLayout(
				this.activity.getApplicationContext());

		// 閉じるボタンのImageView作成
		ImageView i_view_close = new ImageView(
				this.activity.getApplicationContext());
		// 画像をImageViewに設定
		i_view_close.setImageResource(R.drawable.close);

		// レイアウト設定
		i_view_close.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		// ImageViewのクリックイベント作成
		i_view_close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// 画面の閉じるボタンが押されたらDialogを破棄
				DialogHintBookList.this.hintDialog.dismiss();
				// Closing here clears the activity's pause flag; because the dialog is not
				// cancelable, this handler is the only path that clears it.
				GreatMission2E3Activity.setDialogOpenPause(false);
			}
		});

		// 上記で作成したImageViewを画面に配置
		LinearLayout l_layout_close = new LinearLayout(
				this.activity.getApplicationContext());
		l_layout_close.setGravity(Gravity.RIGHT);
		l_layout_close.addView(i_view_close);

		l_layout.setOrientation(LinearLayout.VERTICAL);
		// The close bar is added before the list, so it sits above it in the vertical layout.
		l_layout.addView(l_layout_close);
		l_layout.addView(HINT_BOOK);

		// DialogインスタンスへVIEWを設定
		this.hintDialog = new AlertDialog.Builder(this.activity).create();
		this.hintDialog.setView(l_layout);
		// Dialogのタイトルを設定
		this.hintDialog.setTitle(R.string.hintDialog);
		this.hintDialog.setCancelable(false);
		this.hintDialog.show();
	}
}
