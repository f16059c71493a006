/*
 * Builds, shows and fills a help dialog entirely inside the constructor; the instance keeps no
 * state afterwards. Three image buttons get drawables looked up by name, which are started as
 * frame animations. Two explanation texts are revealed when their buttons are tapped. The private
 * helper moves an image view from a parent dialog into a second dialog that closes on tap.
 */
package jp.co.renravia.rennoria;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import rennoria.blue_sky.co.jp.R;

/**
 * ヘルプダイアログ.
 */
public class HelpDialog {

	/**
	 * コンストラクタ.
	 * 
	 * @param context
	 *            コンテキスト
	 */
	public HelpDialog(Context context) {
		// 説明ヘルプダイアログの表示
		Dialog dialog = new Dialog(context);
		// 配置Layoutのgravity設定
		WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
		// Anchors the window to the top of the screen instead of centering it; the changed
		// attributes take effect only once written back on the next line.
		wmlp.gravity = Gravity.TOP;
		dialog.getWindow().setAttributes(wmlp);
		// Backボタンキャンセル不可
		dialog.setCancelable(false);
		// 画面外タッチ動作可能
		dialog.setCanceledOnTouchOutside(true);
		// Backボタンキャンセル不可
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			// Returning true consumes the back key so the dialog stays open; other keys fall
			// through to default handling. This listener is what blocks back, because
			// setCanceledOnTouchOutside(true) also makes the dialog cancelable again.
			@Override
			public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
				return keyCode == KeyEvent.KEYCODE_BACK;
			}
		});
		// タイトルを表示しない
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// layoutを設定
		dialog.setContentView(R.layout.help);
		// The FEATURE_NO_TITLE request above must come before setContentView or the window rejects
		// it. Views below are looked up only after the layout is set.
		dialog.show();

		/** このゲームに関するEntry(表示) */
		TextView mJumpwand_explanatoryTextView = (TextView) dialog
				.findViewById(R.id.jumpwand_explanatorytextView);
		ImageButton instructionCoolierWandImageButton = (ImageButton) dialog
				.findViewById(R.id.coolierwand_explanatoryImageButton);
		// 動画再生
		int rIdCoolierWand = context.getResources().getIdentifier(
				"coolierwand_animation",
				"drawable", context.getPackageName());
		// getIdentifier yields 0 when no drawable has that name. The cast below works only if the
		// resource is an animation-list, so getBackground returns an AnimationDrawable.
		instructionCoolierWandImageButton
				.setBackgroundResource(rIdCoolierWand);
		AnimationDrawable frameAnimationCoolierWand = (AnimationDrawable) instructionCoolierWandImageButton
				.getBackground();
		frameAnimationCoolierWand.start();

		/** 遠くのタイルに移動 */
		ImageButton instructionJumpWandImageButton = (ImageButton) dialog
				.findViewById(R.id.jumpwand_explanatoryImageButton);

		// 動画再生
		int rIdJumpWand = context.getResources().getIdentifier(
				"jumpwand_animation",
				"drawable", context.getPackageName());
		instructionJumpWandImageButton
				.setBackgroundResource(rIdJumpWand);

		AnimationDrawable frameAnimation = (AnimationDrawable) instructionJumpWandImageButton
		.getBackground();
		frameAnimation.start();

		final Button mJumpwand_explanatoryButton = (Button) dialog
				.findViewById(R.id.jumpwand_explanatoryButton);
		// Tapping swaps the button for its explanation text. Because the button becomes GONE, this
		// can fire only once per dialog.
		mJumpwand_explanatoryButton
				.setOnClickListener(new View.OnClickListener() {

					public void onClick(final View v) {
						mJumpwand_explanatoryButton.setVisibility(View.GONE);
						mJumpwand_explanatoryTextView.setVisibility(View.VISIBLE);
					}
				});

		/** ワンタッチ石チェンジ */
		TextView mThroughwand_explanatoryTextView = (TextView) dialog
				.findViewById(R.id.throughwand_explanatoryTextView);
		ImageButton instructionImageButton = (ImageButton) dialog
				.findViewById(R.id.throughwand_explanatoryImageButton);

		// 動画再生
		int rId = context.getResources().getIdentifier(
				"throuthwand_animation",
				"drawable", context.getPackageName());
		// Same look-up, cast and start sequence as the two animations above, applied to the third
		// button.
		instructionImageButton.setBackgroundResource(rId);
		AnimationDrawable frameAnimation2 = (AnimationDrawable) instructionImageButton
				.getBackground();
		frameAnimation2.start();

		final Button mThroughwand_explanatoryButton = (Button) dialog
				.findViewById(R.id.throughwand_explanatoryButton);
		mThroughwand_explanatoryButton
				.setOnClickListener(new View.OnClickListener() {

					public void onClick(final View v) {
						mThroughwand_explanatoryButton
								.setVisibility(View.GONE);
						mThroughwand_explanatoryTextView
								.setVisibility(View.VISIBLE);
					}
				});

	}

	/**
	 * 各ヘルプダイアログの説明ImageViewを共通メソッド化.
	 * 
	 * @param parentDialog
	 *            親Dialog
	 * @param context
	 *            コンテキスト
	 */
	private void instructionDialog(final Dialog parentDialog, Context context) {
		// Reuses imageView1 from the parent dialog's layout as the whole content of a new untitled
		// dialog. FIT_XY with adjusted bounds stretches the image to fill the button.
		ImageButton instructionImageButton = (ImageButton) parentDialog
				.findViewById(jp.co.renravia.commonlib.R.id.imageView1);
		instructionImageButton.setScaleType(ImageView.ScaleType.FIT_XY);
		instructionImageButton.setAdjustViewBounds(true);

		final Dialog dialog = new Dialog(context);
		dialog.setOnCancelListener(new Dialog.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
		dialog.setOnDismissListener(new Dialog.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(instructionImageButton);
		dialog.show();

		// A tap on the image cancels the new dialog, which runs the cancel listener and then the
		// dismiss listener.
		instructionImageButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dialog.cancel();
			}
		});
		// Expects the button's background to already be an animation drawable, since this method
		// sets none itself.
		AnimationDrawable frameAnimation = (AnimationDrawable) instructionImageButton
				.getBackground();
		frameAnimation.start();
	}
}
