/*
 * Runs voice downloads for one stage on up to two worker threads and records their outcomes in the
 * shared voice list held by BgmManager. listAdd appends an empty entry and returns its index, a
 * thread1Start or thread2Start call downloads into that slot, and the matching rannable copies the
 * result in. It marks the entry as downloaded and stores the voice, or on failure stores null and
 * sets the error flag. Each set of thread, runnable and rannable is separate, so two voices can
 * load at once.
 */
package rennoria.blue_sky.co.jp.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;

import jp.co.renravia.rennoria.app_config.Url;

import rennoria.blue_sky.co.jp.sound.BgmManager;

import java.util.List;

public class VoiceDownload {
	private VoiceDownloadRunnable voiceDownloadRunnable1;
	private VoiceDownloadRunnable voiceDownloadRunnable2;
	private Thread thread1;
	private Thread thread2;
	private int stageNum;

	Handler runnableStartHandler = new Handler();
	
	//コンストラクタ
	public VoiceDownload(int stageNum) {
		this.stageNum = stageNum;
	}

    /**
     * Reads voiceDownloadRunnable1, so thread1Start must have run first, and the result is
     * meaningful only after that download ends.
     */
    Runnable rannable1 = new Runnable() {
        @Override
        public void run() {    	
            //ダウンロード状況を取得
    		List<VoiceDownloadData> voiceDownloaddata = BgmManager.getInstance().getVoiceList();
    			
    		voiceDownloaddata.get(voiceDownloadRunnable1.getListIndex()).
    					setVoiceDownload(true);
    		
    		if(voiceDownloadRunnable1.isVoiceDownLoad()){
    			voiceDownloaddata.get(voiceDownloadRunnable1.getListIndex()).
    					setVoice(voiceDownloadRunnable1.getVoice());
    		}else{
    			voiceDownloaddata.get(voiceDownloadRunnable1.getListIndex()).
    					setVoice(null);
    			voiceDownloaddata.get(voiceDownloadRunnable1.getListIndex()).
    					setVoiceDownloadError(true);
    		}
        }

    };
    
    /**
     * Mirrors rannable1 for the second thread and reads voiceDownloadRunnable2, which thread2Start
     * sets.
     */
    Runnable rannable2 = new Runnable() {
        @Override
        public void run() {    	
            //ダウンロード状況を取得

    		List<VoiceDownloadData> voiceDownloaddata = BgmManager.getInstance().getVoiceList();
				
			voiceDownloaddata.get(voiceDownloadRunnable2.getListIndex()).
						setVoiceDownload(true);
			
    		if(voiceDownloadRunnable2.isVoiceDownLoad()){
    			voiceDownloaddata.get(voiceDownloadRunnable2.getListIndex()).
						setVoice(voiceDownloadRunnable2.getVoice());
    		}else{
    			voiceDownloaddata.get(voiceDownloadRunnable2.getListIndex()).
						setVoice(null);
    			voiceDownloaddata.get(voiceDownloadRunnable2.getListIndex()).
						setVoiceDownloadError(true);
    		}
        }
    };
	public void errorDialog(final Activity activity, String title, String message, String close) {
		new AlertDialog.Builder(activity)
		.setTitle(title)
		.setMessage(message)
		.setPositiveButton(close, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Closing the dialog also finishes the activity that was passed in.
				activity.finish();
			}
		})
		.show()
		.setCancelable(false);
	}

	public int listAdd(){
		VoiceDownloadData voiceDownloadData = new VoiceDownloadData();
		BgmManager.getInstance().getVoiceList().add(voiceDownloadData);
		// The new entry is last, so its index is size minus 1, for example 0 when the list was
		// empty.
		return BgmManager.getInstance().getVoiceList().size()-1;
	}
	
	public void thread1Start(int listIndex){
		// Stage and voice numbers are passed one-based through Url.numberFormat, so stageNum 0 and
		// listIndex 2 give numberFormat(1) and numberFormat(3).
		voiceDownloadRunnable1 = new VoiceDownloadRunnable(listIndex, Url.numberFormat(stageNum+1),
				Url.numberFormat(listIndex+1));
		thread1 = new Thread(voiceDownloadRunnable1);
		thread1.start();
	}
	
	public void thread2Start(int listIndex){
		voiceDownloadRunnable2 = null;
		voiceDownloadRunnable2 = new VoiceDownloadRunnable(listIndex, Url.numberFormat(stageNum+1),
				Url.numberFormat(listIndex+1));
		thread2 = new Thread(voiceDownloadRunnable2);
		thread2.start();
	}	

	public void thread1Stop(){
		// Does nothing before thread1Start has run; interrupt only sets the thread's interrupt
		// flag.
		if(thread1 != null){
			thread1.interrupt();
		}
	}
	
	public void thread2Stop(){
		if(thread2 != null){
			thread2.interrupt();
		}
	}
	
	

}
