/*
 * Holds the two choices made for one retry scene: the word image's drawable id and the voice
 * number passed to Se.voicePlay.
 */
package rennoria.blue_sky.co.jp;

public class RetryResources {

	private int wordImageRes;
	private int voiceRes;
	
	public void setWordImageRes(int wordImage){
		this.wordImageRes = wordImage;
		
	}
	
	public int getWordImageRes(){
		return this.wordImageRes;
		
	}
	
	public void setVoiceRes(int voice){
		this.voiceRes = voice;
		
	}
	
	public int getVoiceRes(){
		return this.voiceRes;
	}
	
}
