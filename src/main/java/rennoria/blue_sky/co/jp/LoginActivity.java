/*
 * Shows the login screen and runs one login attempt per tap of the login button. The typed user
 * name and password are stored in the shared SnsStatus, passed to a LoginThread, and sent to the
 * server on a background thread. When the thread ends it posts itself to this activity's handler,
 * which runs setSnsStatus on the UI thread. On success the SnsStatus record and the not-logged-in
 * data are saved, a purchased-BGM check starts, and the activity closes. On failure a dialog shows
 * the messages the thread left in SnsStatus.
 */
package rennoria.blue_sky.co.jp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;

import jp.co.renravia.rennoria.app_config.Url;

import com.google.analytics.tracking.android.EasyTracker;

import rennoria.blue_sky.co.jp.sound.Se;

import dorterix.bule_sky.co.jp.BuyBGMCheckRunnable;

public class LoginActivity extends Activity {

	private EditText E_TEXT_UserName,E_TEXT_PassWord;
	private Se seObject;
	private LoginThread loginThread;
    /**
     * Created while the activity is being constructed on the UI thread, so handleMessage runs
     * there. LoginThread.finish sends a message whose obj is the thread itself.
     */
    private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			// 最後に始めたログインの結果だけを使う
			if (msg.obj == loginThread) {
				setSnsStatus();
			}
		}
	};

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on while this screen is visible.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.login);

        ImageButton btn = (ImageButton) findViewById(R.id.loginImageButton);
        btn.setOnClickListener(new OnClickBtn());

        ImageButton btnLostPassWord = (ImageButton) findViewById(R.id.LostPassImageButton);
        btnLostPassWord.setOnClickListener(new OnClickBtn());

        ImageButton btnRegist = (ImageButton) findViewById(R.id.RegistImageButton);
        btnRegist.setOnClickListener(new OnClickBtn());

        ImageButton btnClose = (ImageButton) findViewById(R.id.CloseImageButton);
        btnClose.setOnClickListener(new OnClickBtn());

        E_TEXT_UserName = (EditText) findViewById(R.id.UseNameEditText);
        E_TEXT_PassWord = (EditText) findViewById(R.id.PassWordEditText);

        // The sound object is registered as the shared instance before any button can be pressed,
        // because OnClickBtn reads it through Se.getInstance().
        seObject = new Se(getApplicationContext());
    	Se.setInstance(seObject);
    	seObject.Initialize();
    }

    @Override
    public void onStart() {
      super.onStart();
      EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    public void onStop() {
      super.onStop();
      EasyTracker.getInstance(this).activityStop(this);
    }

    /**
     * One listener class serves all four buttons and picks the action from the clicked view's id.
     */
    private class OnClickBtn implements View.OnClickListener {
		public void onClick(View view) {
			Se.getInstance().se(Se.BUTTON_PUSH);
            if(view.getId() == R.id.CloseImageButton){
                  finish();
            }else if(view.getId() == R.id.loginImageButton){
            	// The credentials go into SnsStatus first, and the thread is then built from the
            	// values read back from it.
            	SnsStatus.getInstance().setLoginId(E_TEXT_UserName.getText().toString());
            	SnsStatus.getInstance().setPassword(E_TEXT_PassWord.getText().toString());
            	// Each tap replaces loginThread, so the handler ignores results from any attempt
            	// that started earlier.
            	loginThread = new LoginThread(
            			SnsStatus.getInstance().getLoginId(),
            			SnsStatus.getInstance().getPassword(),
            			handler,
            			getApplicationContext());
            	loginThread.FLG_AUTO_LOGIN = false;
            	new Thread(loginThread).start();
            }else if(view.getId() == R.id.LostPassImageButton){
				// Url.getUrlIndex() picks which entry of the URL arrays is used, for both this
				// link and the registration link.
				Uri uri = Uri.parse(Url.LOSTPASSWORD[Url.getUrlIndex()]);
				Intent i = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(i);
            }else if(view.getId() == R.id.RegistImageButton){
				Uri uri = Uri.parse(Url.WANDROID_TOP[Url.getUrlIndex()]);
				Intent i = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(i);
            }
		}
    }

    /**
     * Called only for the latest LoginThread, once it has finished. isLoginThreadFlg() is true
     * only when the server returned a uid above zero.
     */
    private void setSnsStatus(){

    	if(loginThread.isLoginThreadFlg()){

    		//SnsStausテーブルに格納
    		SnsStatusDao snsStatusDao = new SnsStatusDao(getApplicationContext());
    		SnsStatus snsStatus = SnsStatus.getInstance();

    		// Row 1 holds the saved login. It is inserted when missing; otherwise it is updated
    		// with whatever is currently in the two text fields.
    		if(snsStatusDao.selectById(1) == null){
    			snsStatusDao.insert(snsStatus);
    		}else{
    			snsStatus.setLoginId(E_TEXT_UserName.getText().toString());
    			snsStatus.setPassword(E_TEXT_PassWord.getText().toString());
    			snsStatusDao.update(snsStatus);
    		}

    		//NotloginDataテーブルを更新
    		NotLoginDataDao notLoginDataDao = new NotLoginDataDao(getApplicationContext());
    		// Stores the nickname the server returned against the device's serial number.
    		notLoginDataDao.update(
    					snsStatus.getNickname(),
    					notLoginDataDao.getSerialNo()
    		);

    		this.bgmBuyCheckThreadstart();

    		// TopActivity is opened only when the launching intent carried ONEDROID set to true.
    		// In every success case this screen then closes.
    		if(getIntent().getBooleanExtra("ONEDROID", false) == true){
    			Intent intent = new Intent(getApplication(), TopActivity.class);
    			startActivity(intent);
    		}
    		finish();
    	}else{
    		errorDialog();
    	}
    }

    /*** 購入済みBGMのチェックを別スレッドで開始 ***/
    private void bgmBuyCheckThreadstart(){
		BuyBGMCheckRunnable buyBGMCheckRunnable = new BuyBGMCheckRunnable(this, false);
		Thread buyBGMCheckThread = new Thread(buyBGMCheckRunnable);
		buyBGMCheckThread.start();
    }

    /**
     * The title and message come from SnsStatus, set by LoginThread's loginErrorMsg or
     * netWorkExceptionMsg. OK only closes the dialog so the user can try again; the other button
     * also closes the login screen.
     */
    private void errorDialog(){
    	AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        AlertDialog alertDialog = dialog
              .setTitle(SnsStatus.getInstance().getErrorDialogMsg())
              .setMessage(SnsStatus.getInstance().getMassege())
              .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                      public void onClick(DialogInterface dialog, int whichButton) {
                           dialog.cancel();
             }
        }).setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener(){
	            public void onClick(DialogInterface dialog, int whichButton) {
	              dialog.cancel();
	              finish();
	          }
            }).show();
    	// Called after show(), so the back key cannot dismiss the dialog and one of the two
    	// buttons must be used.
    	alertDialog.setCancelable(false);
    }

    @Override
	public void onConfigurationChanged(Configuration newConfiguration) {
		super.onConfigurationChanged(newConfiguration);
	}
}
