/*
 * Shows, at random, an information popup built from rows in the local database, and finishes the
 * given activity either when the draw skips the popup or once the popup is dismissed.
 * InfomationDialog rolls the chance, getInfomation loads every row into list, and setData puts the
 * chosen row's HTML into a WebView as wide as the screen. dicideInfomation picks that row into
 * printMsg using cumulative percentages. list and printMsg carry state between these steps, so
 * they must run in that order.
 */
package message_app.co.jp;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.LinearLayout;

import rennoria.blue_sky.co.jp.R;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.List;

public class CreateDialog {
	private DBHelper dbh;
	private SQLiteDatabase sql;
	private InfomationDataDao idd;
	private List<InfomationData> list;
	private int printMsg;

	/**
	 * The chance is 1 in probability. nextInt(3) returns 0, 1 or 2, and only 0 goes on to the
	 * popup.
	 */
	private int probability = 3;

	public void InfomationDialog(final Activity activity) {
		// ここにランダムクラスを使って割合
		try {
			SecureRandom number = SecureRandom.getInstance("SHA1PRNG");
			if(number.nextInt(probability)!=0){
				activity.finish();
				return;
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			activity.finish();
		}
		
		// データベースのインスタンス生成
		getInfomation(activity.getApplicationContext());

		// An empty table shows no dialog and leaves the activity running.
		if (list.size() != 0) {
			// データがある場合の処理
			LinearLayout layout = new LinearLayout(
					activity.getApplicationContext());
			layout.setGravity(Gravity.CENTER);
			layout.setOrientation(LinearLayout.VERTICAL);

			setData(layout, activity);

			// アラートダイアログの処理
			OriginalDialog od = new OriginalDialog(activity, R.style.MyDialog);
			od.setTitle(activity.getString(R.string.info));
			od.setView(layout);

			od.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
				}
			});
			// Android also dismisses a cancelled dialog, so both closing paths finish the
			// activity.
			od.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					activity.finish();
				}
			});
			od.show();

		}
	}

	private void getInfomation(Context context) {
		dbh = new DBHelper(context);
		sql = dbh.getReadableDatabase();
		idd = new InfomationDataDao(sql);
		list = idd.selectAll();
		// Both handles close right after selectAll, and later steps use only list.
		sql.close();
		dbh.close();
	}

	private LinearLayout setData(LinearLayout layout, Activity activity) {

		WebView wv = new WebView(activity);
		wv.getSettings().setJavaScriptEnabled(true);

		// printMessageの抽選処理
		dicideInfomation();

		// printMsg is a list position. dicideInfomation keeps it between 0 and size-1.
		InfomationData id = list.get(printMsg);
		wv.loadData(id.getHtml(), "text/html; charset=utf-8", "utf-8");

		// widthパラメータを使って各デバイスのサイズに合わせる必要あり。
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				metrics.widthPixels, LinearLayout.LayoutParams.FILL_PARENT);
		wv.setLayoutParams(param);

		layout.addView(wv);

		return layout;
	}

	private void dicideInfomation() {
		// 出現確率
		int[] percentage = new int[list.size()];
		for (InfomationData id : list) {
			percentage[id.getId() - 1] = id.getPercent();
		}
		// 0番目のデータは0~(percent[0]-1)
		// i番目のデータは(percent[0]~percent[i-1]の合計)からpercent[i]個分の範囲である。
		// 最後のデータはそれ以外すべて。

		// 配列の長さが1だった場合 必ず0の範囲になるので0に設定
		// 2以上だった場合はすべてためす必要あり
		if (1 < percentage.length) {
			// 乱数を0~100の間で取得
			long localTime = System.currentTimeMillis();
			// The clock's milliseconds mod 101 give 0 to 100. With percentages {30, 50, 20}: 10
			// picks row 0; 45 falls in 30 to 79 and picks row 1; 95 reaches the last row.
			long BACK_CHECK = localTime % 101;
			int plus = 0;

			for (int i = 0; i < percentage.length; i++) {
				// The last row takes every value not claimed earlier, including values past the
				// running total.
				if (i == percentage.length - 1) {
					printMsg = i;
					break;
				}
				
				//0のときは範囲の開始が0なので判断も特別にする
				if (i == 0) {
					if (0 <= BACK_CHECK && BACK_CHECK < percentage[i]) {
						printMsg = i;
						break;
					} else {
						plus += percentage[i];
					}
				} else {
					if (plus <= BACK_CHECK && BACK_CHECK < plus
							+ percentage[i]) {
						printMsg = i;
						break;
					} else {
						plus += percentage[i];
					}
				}
			}
		} else {
			// With a single row, that row is always chosen.
			printMsg = 0;
		}
	}
}
