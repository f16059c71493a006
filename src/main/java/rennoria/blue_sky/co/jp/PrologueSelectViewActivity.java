/*
 * Shows the prologue text and, when voice is enabled, downloads and plays its voice track.
 * onCreate reads the prologue lines from a raw resource and shows them all at once. If voice is
 * enabled, it starts a background download behind a progress dialog. On completion, rannable
 * stores the voice in BgmManager's shared voice list and plays it unless the screen is paused. The
 * textHandler loop can also type the lines out one character per tick. The pause flag and list
 * entry 0 tie the lifecycle callbacks, the replay button and playback together.
 */
package rennoria.blue_sky.co.jp;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import jp.co.renravia.rennoria.app_config.Url;

import com.google.analytics.tracking.android.EasyTracker;

import rennoria.blue_sky.co.jp.dialog.Dialog;
import rennoria.blue_sky.co.jp.download.VoiceDownload;
import rennoria.blue_sky.co.jp.download.VoiceDownloadData;
import rennoria.blue_sky.co.jp.download.VoiceDownloadRunnable;
import rennoria.blue_sky.co.jp.sound.BgmManager;
import rennoria.blue_sky.co.jp.sound.Se;

import java.util.ArrayList;
import java.util.List;

import jp.co.renravia.ad.AdController;

public class PrologueSelectViewActivity extends Activity implements View.OnClickListener {

    /** 文字送りの間隔 ミリ秒指定  */
	public static int REPEAT_INTERVAL = 100;
	
    ImageButton next;
	
	ImageButton nextbtn;
    
    private BgmManager bgmManager;
    
    /**
     * Set once in onCreate; every playback path checks it first, so the shared voice list is never
     * touched when voice is off.
     */
    private boolean voice;
    
    public AdController mAdController;
    
    private ImageButton rankingImageButton;
    private ImageButton hintImageButton;
    private ImageButton skipImageButton;
    private ImageButton voiceReplayImageButton;
    private TextView talkTextView;
    private String readText;
    
    private boolean textPrint;
    
    private ArrayList<String> stageWardList = new ArrayList<String> ();
    /**
     * Starts at 1, so entry 0 of the line list is never typed out; onClick sets it back to 1 to
     * restart the lines.
     */
    private int stageWardListIndex = 1;
    
    private PrintTextData printTextData;
    
    // １文字見せるカウント
    private int textPrintPoint = 0;
    
    private Thread thread;
    
    private VoiceDownloadRunnable voiceDownloadRunnable;
	
    private Dialog dialog;
    
    private final int MESSAGE_WHAT = 100;
    
    private Message message;
    
    /**
     * isRepeat keeps textHandler rescheduling itself; pause, set in onPause and cleared in
     * onResume, stops the text from advancing while the loop keeps ticking.
     */
    private boolean isRepeat = true;
	private boolean pause;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // スリープを無効化
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.prologue);
        
        mAdController = new AdController(getString(R.string.ad_unit_id), findViewById(R.id.adMobView),
                                         getString(R.string.sid), findViewById(R.id.medibaAdView), getApplicationContext(), null, null);
		// 広告の読み込み
        talkTextView = (TextView)findViewById(R.id.TalkTextView);
        
        rankingImageButton = (ImageButton)findViewById(R.id.RankingImageButton);
        rankingImageButton.setVisibility(View.INVISIBLE);
        
        hintImageButton = (ImageButton)findViewById(R.id.HintImageButton);
        hintImageButton.setVisibility(View.INVISIBLE);
        
        voiceReplayImageButton = (ImageButton)findViewById(R.id.voiceReplayImageButton);
        voiceReplayImageButton.setOnClickListener(this);
        
        skipImageButton = (ImageButton)findViewById(R.id.SkipImageButton);
        skipImageButton.setBackgroundResource(R.drawable.return_button);
        skipImageButton.setOnClickListener(this);
        
        int wordResId = R.raw.prologue;
    	
        printTextData = new PrintTextData(this.getResources());
        
    	// The same line list is joined here for the full text shown at once, and later read entry
    	// by entry by readText.
    	stageWardList = printTextData.readFile(wordResId);
    	// ファイルを読み込む。
	
		String word = printTextData.textConnect(stageWardList);
    	talkTextView.setText(word);
    	
    	bgmManager = BgmManager.getInstance();
        //ボイスが接続されているか
        voice = BgmManager.setVoiceStatus(PlayerData.getInstance());
        
        if(voice ){
        	// rannable reads its result through voiceDownloadRunnable.isVoiceDownLoad and
        	// getVoice, and list index 0 is passed in, matching the entry 0 that playback later
        	// reads.
        	voiceDownloadRunnable = new VoiceDownloadRunnable(runnableStartHandler, rannable, 0 ,
        										Url.numberFormat( 0 ), Url.numberFormat( 1 ));
		    // rannable dismisses this dialog, so it is created before the download thread starts.
		    dialog = new Dialog();
			dialog.progressDialogCreat(this, R.string.downLoading, R.string.please_wait);
				
			thread = new Thread( voiceDownloadRunnable );
			thread.start();
		 }
    }
    
    @Override
    public void onStart(){
    	super.onStart();
    	// Get an Analytics tracker to report app starts & uncaught exceptions etc.
    	EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    public void onStop() {
    	super.onStop();

    	// Stop the analytics tracking
    	EasyTracker.getInstance(this).activityStop(this);
    }
    
    private void handlerStaart(){
    	// Sends the first tick after one interval; from then on, textHandler reschedules itself.
    	message = new Message();
		message.what = MESSAGE_WHAT;
		textHandler.sendMessageDelayed( message , REPEAT_INTERVAL);
    }
    
    @Override
    protected void onPause() {
		super.onPause();
	
		mAdController.onPause(); 
		pause = true;
		
		// The voice list stays empty until rannable adds an entry, so pausing before the download
		// finishes does nothing here.
		if(voice && !bgmManager.getVoiceList().isEmpty()){
			bgmManager.pause( bgmManager.getVoiceList().get(0).getVoice() );
	    }
    }
    
    @Override
    protected void onDestroy() {
		super.onDestroy();
		mAdController.onDestroy();
		// Passing the list to its own removeAll empties the shared singleton list, so entry 0 no
		// longer holds this screen's voice after destroy.
		bgmManager.getVoiceList().removeAll( bgmManager.getVoiceList() );
    }

    @Override
	public void onResume() {
    	super.onResume();
    	mAdController.onResume();
		pause = false;
		// Also starts a voice that arrived while the screen was paused, since rannable skips
		// playback when pause is set.
		if(voice && !bgmManager.getVoiceList().isEmpty()){
				bgmManager.voicePlay( bgmManager.getVoiceList().get(0).getVoice() );
		}
	}

    @Override
	public void onRestart(){
		super.onRestart();
	}

	public void onClick(View v) {
		
		Se.getInstance().se( Se.BUTTON_PUSH );
		
		if(v.getId() == R.id.SkipImageButton)	
			finish();
		else if( v.getId() == R.id.voiceReplayImageButton ){
			// The null check covers a failed download: rannable still adds an entry but never sets
			// its voice.
			if( voice && !bgmManager.getVoiceList().isEmpty()
					&& bgmManager.getVoiceList().get(0).getVoice() != null ){
				bgmManager.pause( bgmManager.getVoiceList().get(0).getVoice() );
				// Pausing keeps the playback position; seekTo(0) rewinds so the replay starts from
				// the beginning.
				bgmManager.getVoiceList().get(0).getVoice().seekTo(0);
				bgmManager.voicePlay( bgmManager.getVoiceList().get(0).getVoice() );
			}
			if( !isRepeat )
				isRepeat = true;
			// Resets the line position so the next readText starts again from entry 1.
			stageWardListIndex = 1;
		}
	}

	Handler runnableStartHandler = new Handler();
    
	Runnable rannable = new Runnable() {

		public void run() {
				
			// Runs once the download ends; it adds a fresh entry and marks it downloaded even when
			// the download failed, in which case only the error dialog follows.
			dialog.progressDialogDismiss();
			List<VoiceDownloadData> voiceDownloaddata = BgmManager.getInstance().getVoiceList();
			VoiceDownloadData voiceDownloadData = new VoiceDownloadData();
			voiceDownloaddata.add(voiceDownloadData);
			voiceDownloaddata.get( voiceDownloadRunnable.getListIndex() ).setVoiceDownload( true );
			if( voiceDownloadRunnable.isVoiceDownLoad() ){
				voiceDownloaddata.get( voiceDownloadRunnable.getListIndex() ).
					setVoice( voiceDownloadRunnable.getVoice() );
				// 画面を離れている間に届いた音声は、戻った時にonResumeで再生する
				if( !pause ){
					bgmManager.voicePlay( bgmManager.getVoiceList().get(0).getVoice() );
				}
			}else{
				dialog();
			}
		}
    };
    
    private void dialog(){
		VoiceDownload voiceDownload = new VoiceDownload(-1);
		voiceDownload.errorDialog( this,
			String.format(getString(R.string.netErr)),
			String.format(getString(R.string.downloaderror)),
			String.format(getString(R.string.close)));
	}
    
    private Handler textHandler = new Handler(){
		public void handleMessage(Message msg) {
			// Each tick either types the next character (textPrint true) or loads the next line
			// (textPrint false), so the line switch costs one extra interval.
			if (isRepeat) {
				if (!pause) {
					if (textPrint) {
						timer();
					} else {
						readText();
					}
				}
				// Rescheduling stops once isRepeat is false, which readText sets after the last
				// line.
				textHandler.sendMessageDelayed(obtainMessage(), REPEAT_INTERVAL);
			}
		}
	};
	
	private void timer() {

		// When the whole line has been appended, textPrint is cleared so the next tick loads the
		// following line.
		if( textPrintPoint >= readText.length() ){
		    textPrint = false;
        } else {
            String textTmp = readText.substring(textPrintPoint, textPrintPoint+1);
            // 現在の文字位置を＋１
            textPrintPoint++;
            talkTextView.append(textTmp);
		}	
	}
	
	private void setData(){
		// Only the text between the first and second colon is kept: "1:Hello-99World" becomes
		// "Hello\nWorld". A line with no colon fails at splitText[1], and a prefix that is not an
		// integer fails in parseInt.
		String[] splitText = readText.split(":",0);
		String charcter = splitText[0];
		int charcterSet = Integer.parseInt( charcter );
		readText = splitText[1];
		
	}

	private void readText() {
		if( stageWardListIndex >= stageWardList.size() ){
			// 読み込む文章がなくなるとやめる
			isRepeat = false;
		} else{
			// Clears the box and sets the character position to 0 so the new line types in from
			// the start.
			talkTextView.setText("");
			// 読み込む文章の位置を
			textPrintPoint = 0;
			// 文字を表示するクラスに入る
			textPrint = true;
			// 代入
			readText = stageWardList.get(stageWardListIndex);
			stageWardListIndex++;
			// "-99" markers become line breaks before setData splits on the colon.
			readText = readText.replaceAll( "-99" , "\n");
			setData();
		}
	}
	
	/**
	 * コンフィグレーションが変更された場合
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig){
		super.onConfigurationChanged(newConfig);
	}
}
