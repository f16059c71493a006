/*
 * Holds the game screen's Android views, looked up from the passed activity, and keeps the run
 * toggle, status icons and inhale, vomit and kick buttons in step with StickMan. Visibility and
 * checked-state changes go through runOnUiThread. displaySwitch chooses which action buttons show
 * from StickMan's checks. controllerChange mirrors the x positions of five button views.
 */
package jp.co.renravia.rennoria;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ToggleButton;

import rennoria.blue_sky.co.jp.R;

public class GameButton extends Activity{
	public static final String TAG = "GameButton";
	/**
	 * Five views in fixed order: JumpWandFrameLayout, ThroughtWandFrameLayout, CarryFrameLayout,
	 * the kick button and the run toggle. controllerChange reverses their positions by this order.
	 */
	private View[] mGameButtonView;
	private ImageView iconRunImageView,iconKeyImageView,iconLiquorImageView
						,iconPoisonImageView,iconNumbnessImageView
						,mFingerImageView
						;
    private CompoundButton runCompoundButton;
    private ImageButton inhaleImageButton,vomitImageButton,kickImageButton;
    public TimerView mTimerView;
	StickMan mStickMan;
	private Context context;
	
	/**
	 * The constructor only looks views up, so mActivity's layout must already be set; an id not
	 * found leaves that field null.
	 */
	public GameButton(Context context,Activity mActivity,StickMan mStickMan){
		mGameButtonView = new View[5];
		this.context = context;
		this.mStickMan = mStickMan;
		
		//ビュー部品
    	iconRunImageView = (ImageView)mActivity.findViewById(R.id.iconRunImageView);
        iconKeyImageView = (ImageView)mActivity.findViewById(R.id.iconKeyImageView);
        iconLiquorImageView = (ImageView)mActivity.findViewById(R.id.iconLiquorImageView);
        iconPoisonImageView = (ImageView)mActivity.findViewById(R.id.iconPoisonImageView);
        iconNumbnessImageView = (ImageView)mActivity.findViewById(R.id.iconNumbnessImageView);
        runCompoundButton = (CompoundButton)mActivity.findViewById(R.id.dashToggleButton);
        inhaleImageButton = (ImageButton)mActivity.findViewById(R.id.inhalesImageButton);
        vomitImageButton = (ImageButton)mActivity.findViewById(R.id.vomitsImageButton);
        kickImageButton = (ImageButton)mActivity.findViewById(R.id.kickImageButton);
        	//timer
        mTimerView = new TimerView(mActivity);
        
        
        //ボタン
        mGameButtonView[0] = (FrameLayout)mActivity.findViewById(R.id.JumpWandFrameLayout);
        mGameButtonView[1] = (FrameLayout)mActivity.findViewById(R.id.ThroughtWandFrameLayout);
        mGameButtonView[2] = (FrameLayout)mActivity.findViewById(R.id.CarryFrameLayout);
        mGameButtonView[3] = kickImageButton;
        mGameButtonView[4] = runCompoundButton;
        
        //杖横　指
        mFingerImageView = (ImageView)mActivity.findViewById(R.id.wandFingerImageView);
	}
	
    // ランボタン ON/OFF
    public void dashToggleButtonPushed(View view) {
		// The cast means this handler only accepts a ToggleButton; its state after the click picks
		// run or walk.
		ToggleButton tb = (ToggleButton) view;

		if (tb.isChecked()) {
			setRun();
		} else {
			setWalk();
		}
	}

	public void setRun() {

		runOnUiThread(new Runnable() {

			public void run() {
				// Setting the button here keeps it in step when setRun is called directly rather
				// than from a click.
				runCompoundButton
						.setChecked(true);
			}
		});

		// The running flag and run icon change together; setWalk undoes both.
		mStickMan.setRunning(true);
		setVisibilityImageView(iconRunImageView, View.VISIBLE);
	}
	
	public void setWalk() {

		runOnUiThread(new Runnable() {

			public void run() {
				runCompoundButton
						.setChecked(false);
			}
		});

		mStickMan.setRunning(false);
		setVisibilityImageView(iconRunImageView, View.INVISIBLE);
	}
	
	//任意のビューの表示状態を設定する
	public void objectVisible(final  View mView, final  int visibility) {

		runOnUiThread(new Runnable() {

			public void run() {
				mView.setVisibility(visibility);
			}
		});
	}
	
	//アイコン切り替え
	public void setVisibilityImageView(final  ImageView mImageView, final  int visibility) {

		runOnUiThread(new Runnable() {

			public void run() {
				// Nothing happens when the view already has the target visibility; a view becoming
				// visible is first set to GONE, then VISIBLE.
				if (mImageView.getVisibility() != visibility) {
					if (visibility == View.VISIBLE) {
						mImageView.setVisibility(View.GONE);
					}
					mImageView.setVisibility(visibility);
				} 
			}
		});
	}
	
	private void setVisibilityImageButton(final  ImageButton mImageButton, final  int visibility) {

		runOnUiThread(new Runnable() {

			public void run() {
				// Same rule as setVisibilityImageView, for the button variant.
				if (mImageButton.getVisibility() != visibility) {
					if (visibility == View.VISIBLE) {
						mImageButton.setVisibility(View.GONE);
					}
					mImageButton.setVisibility(visibility);
				} 
			}
		});
	}
	
	//表示管理
	public void displaySwitch(TMap mTMap,StickMan mStickMan,DigitalController mDigitalController){
		
		//丼持ちかそうでないかで処理を分岐させる #########################################################################################
		if (mStickMan.isCarryBox()) {

			// Both branches read the StickMan passed in, which shadows the field.
			setVisibilityImageButton(inhaleImageButton, View.INVISIBLE);// 丼持ち時には丸吸い出来ないので見えないようにする
			setVisibilityImageButton(kickImageButton, View.INVISIBLE);// 丼持ち時には蹴れないので見えないようにする

			// vomitCheck() returns -1 when vomiting is not possible; any other value shows the
			// button, so -1 hides it and 0 shows it.
			if (mStickMan.vomitCheck() != -1) {
				setVisibilityImageButton(vomitImageButton,
						View.VISIBLE);// 吐ける時には吐けるようにする
			} else {
				setVisibilityImageButton(vomitImageButton,
						View.INVISIBLE);// 吐けない時には吐かないようにする
			}

		} else {

			// inhaleCheck() follows the same -1 rule, while kickCheck() is a plain boolean.
			setVisibilityImageButton(vomitImageButton,
					View.INVISIBLE);// 素手状態で吐けないようにする

			// 吸い状態の表示操作
			if (mStickMan.inhaleCheck() != -1) {
				setVisibilityImageButton(inhaleImageButton,
						View.VISIBLE);// 吸える時には吸えるようにする
			} else {
				setVisibilityImageButton(inhaleImageButton,
						View.INVISIBLE);// 吸えない時には吸わないようにする
			}

			// 蹴り状態の表示操作
			if (mStickMan.kickCheck() == true) {
				setVisibilityImageButton(kickImageButton,
						View.VISIBLE);// 蹴れる時には蹴れるようにする
			} else {
				setVisibilityImageButton(kickImageButton,
						View.INVISIBLE);// 蹴れない時には蹴らないようにする
			}
		}

	}
	
	
	public void statusIconInVisible() {

		// Only the liquor, numbness and poison icons are hidden; the key and run icons keep their
		// state.
		setVisibilityImageView(iconLiquorImageView, View.INVISIBLE);
		setVisibilityImageView(iconNumbnessImageView, View.INVISIBLE);
		setVisibilityImageView(iconPoisonImageView, View.INVISIBLE);
	}
	
	public void controllerChange (View view){
		Log.d (TAG, "コントローラー変更");
    	// X values are copied first, because writing them in place would overwrite positions not
    	// yet read. Example: x of [10, 20, 30, 40, 50] becomes [50, 40, 30, 20, 10]. The middle
    	// view keeps 30, and a second call restores the layout.
    	float[] destination = new float[mGameButtonView.length];
    	
    	for(int i = 0;i < mGameButtonView.length;i++){
    		destination[i] = mGameButtonView[i].getX();
    	}
    	
    	for(int i = 0;i < mGameButtonView.length ;i++){
    		mGameButtonView[i].setX(destination[mGameButtonView.length - 1 - i]);
    	}
    }

	public ImageView getIconKeyImageView() {
		return iconKeyImageView;
	}

	/**
	 * The setters replace only the stored reference; the layout itself is unchanged.
	 */
	public void setIconKeyImageView(ImageView iconKeyImageView) {
		this.iconKeyImageView = iconKeyImageView;
	}

	public ImageView getIconLiquorImageView() {
		return iconLiquorImageView;
	}

	public void setIconLiquorImageView(ImageView iconLiquorImageView) {
		this.iconLiquorImageView = iconLiquorImageView;
	}

	public ImageView getIconNumbnessImageView() {
		return iconNumbnessImageView;
	}

	public void setIconNumbnessImageView(ImageView iconNumbnessImageView) {
		this.iconNumbnessImageView = iconNumbnessImageView;
	}

	public ImageView getIconPoisonImageView() {
		return iconPoisonImageView;
	}

	public void setIconPoisonImageView(ImageView iconPoisonImageView) {
		this.iconPoisonImageView = iconPoisonImageView;
	}

	public CompoundButton getRunCompoundButton() {
		return runCompoundButton;
	}

	public void setRunCompoundButton(CompoundButton runCompoundButton) {
		this.runCompoundButton = runCompoundButton;
	}

	public ImageView getmFingerImageView() {
		return mFingerImageView;
	}

	public void setmFingerImageView(ImageView mFingerImageView) {
		this.mFingerImageView = mFingerImageView;
	}


}
