/*
 * Turns the character numbers used by dialogue data into resources. setCharacterName picks a name
 * string. setCharacterImage picks a portrait that may show a speaking or shouting face.
 * setStopCharacterImage picks a portrait without the speaking mouth. readFile reads a raw text
 * resource line by line, and textConnect joins such lines back into one newline-terminated string.
 */
package rennoria.blue_sky.co.jp;

import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class PrintTextData {
	public static final String NONE = "-99";
	/**
	 * Character numbers read from dialogue data. A number can name a pair of characters, a face
	 * (eyes, talking, shouting, crying, mosaic) or an invisible slot.
	 */
	private static final int KEN_EYES_NUMBER = 1;
	private static final int KEN_TALK_NUMBER = 2;
	private static final int OLDMAN_EYES_NUMBER = 3;
	private static final int OLDMAN_TALK_NUMBER = 4;
	private static final int KEN_SYERI_SHOUT_NUMBER = 5;
	private static final int KEN_SYERI_EYES_NUMBER = 6;
	private static final int KEN_SYERI_TALK_NUMBER = 7;
	private static final int KEN_OLDMAN_EYES_NUMBER = 8;
	private static final int SYERI_EYES_NUMBER = 9;
	private static final int SYERI_TALK_NUMBER = 10;
	private static final int SYERI_MOSAIC_NUMBER = 11;
	private static final int SYERI_CRY_NUMBER = 12;
	private static final int SYERI_INVISIBLE = 13;
	private static final int OLDMAN_INVISIBLE = 14;
	private static final int KEN_MOSAICSYERI_SHOUT_NUMBER = 15;
	private Resources resources;
	private PlayerData playdata;

	public PrintTextData(Resources resources) {
		playdata = PlayerData.getInstance();
		this.resources = resources;
	}

	/**
	 * Pair numbers map to a combined name, and unknown numbers fall back to the ken_syeri name.
	 * For example, OLDMAN_INVISIBLE (14) still returns the ojiisan name.
	 */
	public int setCharacterName(int charcterNumber) {
		int resId;
		switch (charcterNumber) {
		case KEN_TALK_NUMBER:
		case KEN_EYES_NUMBER:
			resId = R.string.ken;
			break;
		case OLDMAN_TALK_NUMBER:
		case OLDMAN_EYES_NUMBER:
		case OLDMAN_INVISIBLE:
			resId = R.string.ojiisan;
			break;
			
		case KEN_SYERI_SHOUT_NUMBER:
		case KEN_MOSAICSYERI_SHOUT_NUMBER:
		case KEN_SYERI_EYES_NUMBER:
		case KEN_SYERI_TALK_NUMBER:
			resId = R.string.ken_syeri;
			break;
		case KEN_OLDMAN_EYES_NUMBER:
			resId = R.string.ken_ojiisan;
			break;
			
		case SYERI_EYES_NUMBER:
		case SYERI_TALK_NUMBER:
		case SYERI_MOSAIC_NUMBER:
		case SYERI_CRY_NUMBER:
		case SYERI_INVISIBLE:
			resId = R.string.syeri;
			break;
		
		default:
			resId =R.string.ken_syeri;
			break;
		}
		return resId;

	}
	
	/**
	 * Talk numbers select the *_mouth images and shout numbers the *_shouts images. Both invisible
	 * numbers and any unknown number give the black drawable.
	 */
	int setCharacterImage(int charcterNumber) {
		int resId;
		switch (charcterNumber) {
		case KEN_EYES_NUMBER:
			resId = R.drawable.ken_eyes;
			break;
		case KEN_TALK_NUMBER:
			resId = R.drawable.ken_eyes_mouth;
			break;
		case OLDMAN_EYES_NUMBER:
			resId = R.drawable.ojiisan_eyes;
			break;
		case OLDMAN_TALK_NUMBER:
			resId = R.drawable.ojiisan_eyes_mouth;
			break;
		case KEN_SYERI_SHOUT_NUMBER:
			resId = R.drawable.ken_syeri_shouts;
			break;
		case KEN_MOSAICSYERI_SHOUT_NUMBER:
			resId = R.drawable.ken_mosaicsyeri_shouts;
			break;
		case KEN_SYERI_EYES_NUMBER:
			resId = R.drawable.ken_syeri_eyes;
			break;
		case KEN_SYERI_TALK_NUMBER:
			resId = R.drawable.ken_syeri_eyes_mouth;
			break;
		case KEN_OLDMAN_EYES_NUMBER:
			resId = R.drawable.ken_ojiisan_eyes;
			break;
		case SYERI_EYES_NUMBER:
			resId = R.drawable.syeri_eyes;
			break;
		case SYERI_TALK_NUMBER:
			resId = R.drawable.syeri_eyes_mouth;
			break;
		case SYERI_MOSAIC_NUMBER:
			resId = R.drawable.syeri_s_eyes_mouth;
			break;
		case SYERI_CRY_NUMBER:
			resId = R.drawable.syeri_cry;
			break;		
		case SYERI_INVISIBLE:
			resId = R.drawable.black;
			break;
		case OLDMAN_INVISIBLE:
			resId = R.drawable.black;
			break;
		
		default:
			resId = R.drawable.black;
			break;
		}
		return resId;

	}
	
	/**
	 * Returns the image without the open mouth. For example, KEN_TALK_NUMBER (2) gives ken_eyes
	 * instead of ken_eyes_mouth, and SYERI_CRY_NUMBER gives syeri_eyes. OLDMAN_INVISIBLE has no
	 * case here and falls to the black default.
	 */
	public int setStopCharacterImage(int charcterNumber) {
		int resId;
		switch (charcterNumber) {
		case KEN_EYES_NUMBER:
		case KEN_TALK_NUMBER:
			resId = R.drawable.ken_eyes;
			break;
		case OLDMAN_EYES_NUMBER:
		case OLDMAN_TALK_NUMBER:
			resId = R.drawable.ojiisan_eyes;
			break;
		case KEN_MOSAICSYERI_SHOUT_NUMBER:
			resId = R.drawable.ken_mosaicsyeri_shouts;
			break;
		case KEN_SYERI_EYES_NUMBER:
		case KEN_SYERI_SHOUT_NUMBER:
		case KEN_SYERI_TALK_NUMBER:
			resId = R.drawable.ken_syeri_eyes;
			break;
		case KEN_OLDMAN_EYES_NUMBER:
			resId = R.drawable.ken_ojiisan_eyes;
			break;
		
		case SYERI_EYES_NUMBER:
		case SYERI_TALK_NUMBER:
		case SYERI_CRY_NUMBER:
			resId = R.drawable.syeri_eyes;
			break;
		case SYERI_MOSAIC_NUMBER:
			resId = R.drawable.syeri_s_eyes_mouth;
			break;
		case SYERI_INVISIBLE:
			resId = R.drawable.black;
			break;
		
		default:
			resId = R.drawable.black;
			break;
		}
		return resId;

	}
	/**
	 * Each element is followed by a newline, so ["a","b"] gives "a\nb\n" and an empty list gives
	 * "".
	 */
	public String textConnect(ArrayList<String> stageWardList){
		String staffroll = "";
			for(String text : stageWardList){
				staffroll = staffroll + text + "\n";
				}
		return staffroll;
	}
	
	/**
	 * Returns one list entry per line, with line terminators removed. Bytes are decoded with the
	 * platform default charset. On an IOException, the stack trace is printed and the lines read
	 * so far are returned.
	 */
	public ArrayList<String> readFile(int resId) {
		ArrayList<String> word = new ArrayList<String>();
		try {
			InputStream im = resources.openRawResource(resId);
			InputStreamReader isb = new InputStreamReader(im);
			BufferedReader br = new BufferedReader(isb);
			String readText;
			while((readText = br.readLine()) != null){
				word.add(readText);
			}
			br.close();
			isb.close();
			im.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return word;
	}



	
}
