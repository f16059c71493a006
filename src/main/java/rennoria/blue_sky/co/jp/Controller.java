/*
 * Builds and runs the on-screen controls for a game scene on the e3roid engine: a digital
 * joystick, four wand buttons with count badges, speed, break, inhale and vomit buttons, guidebook
 * and map buttons, a notice balloon and status icons. onLoadResources must run before onLoadScene,
 * because the first creates every texture and the second builds sprites from them and then hands
 * the textures to recycleBitmap. Touch handlers on the sprites do not perform actions themselves:
 * they set press flags and the player's button-action lock, and buttonPushed and wandButtonPushed
 * later read and clear those flags and return an action or wand index. The activity reference and
 * the count badges are static, so the static badge update works only after a Controller has been
 * constructed and its scene loaded. The notice balloon leads into the shop path, where the nearby
 * item tiles decide between a selection dialog and an in-app billing call.
 */
package rennoria.blue_sky.co.jp;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.e3roid.E3Scene;
import com.e3roid.drawable.Drawable;
import com.e3roid.drawable.Shape;
import com.e3roid.drawable.Sprite;
import com.e3roid.drawable.controls.DigitalController;
import com.e3roid.drawable.sprite.TextSprite;
import com.e3roid.drawable.texture.AssetTexture;
import com.e3roid.drawable.texture.Texture;

import rennoria.blue_sky.co.jp.shop_item.ShopItemAbstract;
import rennoria.blue_sky.co.jp.wanditem.WandItemAbstract;

import java.util.ArrayList;

public class Controller {
	//ミラクルワンドの設定
	public int COOLIER=0,JUMP=1,STOP=2,TRANSPARENCY=3;
	public static boolean equipmentSummonWand=false,
							equipmentJumpWand=false,
							equipmentStopWand=false,
							equipmentTransparencyWand=false;
	/**
	 * Wands spent per use, indexed by COOLIER, JUMP, STOP and TRANSPARENCY; getWandQuqntity
	 * divides the stock by these and wandQuantityCheck passes them to DecreaseWand, so every entry
	 * must stay above zero.
	 */
	public static int[] wandConsumption={1,1,1,5};

	//変数・定数
	private AssetTexture BaseTexture,KnobTexture;
	/**
	 * The joystick built in onLoadScene; null until then.
	 */
	private DigitalController controller;
	private int CX;
	
	// ミラクルワンドボタンに何本あるか表示
	private static TextSprite[] wandQuqntityTextSprite=new TextSprite[4];
	/**
	 * Badge backgrounds and texts are static so the static updateWandQuqntityTextSprite can reach
	 * them; their elements stay null until onLoadScene fills all four, so the update must not run
	 * earlier.
	 */
	private static Sprite[] wandQuqntityBackGroundSprite=new Sprite[4];
	/** ミラクルワンドの幅、高さ */
	private static int transparencyWandSpriteWidth,
											transparencyWandSpriteHeight;
	
	/**
	 * Set only by controllerSizeCheck and never reset to false; it picks the small or big texture
	 * set in setController and the placement formulas below.
	 */
	private boolean isControllerSizeSmall;
	/**
	 * Press flags are set from touch handlers and read by buttonPushed; the Visible flags hold
	 * what buttonPushed last computed for the break, inhale and vomit sprites.
	 */
	private boolean pushBreakButton,
							pushInhslesButton,//u keyup
							pushVomitsButton,//d keydown
							destroyButtonVisible,
							inhslesButtonVisible,	
							vomitsButtonVisible;
	/**
	 * One press flag per wand index, set by a wand sprite only when wandStartCheck passes and
	 * cleared by wandButtonPushed.
	 */
	private boolean[] pushWandButton=new boolean[4];
	
	/**
	 * Hold 7 and 10, the same surrounding-tile indices that setItemCheck, itemSelectDialog and
	 * settingLayout use as literals for the two item slots.
	 */
	private final int ITEM_PRICE_HEAD_INDEX=7,
									ITEM_PRICE_FOOT_INDEX=10;
	
	private Status statusObject;
	// wandConsumption[0]: コーリアワンド消費数
	// wandConsumption[1]: ジャンプワンド消費数
	// wandConsumption[2]: ストップワンド消費数
	// wandConsumption[3]: トランスパレンシーワンドの消費数
	private Context context;
	private int[][] wandQuqntityPosition=new int[4][2];

	/**
	 * Stores the activity in the static field, so the most recently built Controller decides which
	 * activity every static method and every instance uses; the context taken from it serves
	 * textures, text sprites and dialogs.
	 */
	public Controller(GreatMission2E3Activity activity,Status status) {
		Controller.activity=activity;
		context=activity.getContext();
		statusObject=status;
	}

	/** リソースの読み込み */
	public void onLoadResources(int stageNum,int controllerSize) {
		// コントローラのサイズのチェック
		controllerSizeCheck(controllerSize);
		// Must follow controllerSizeCheck, since the size flag decides which joystick and base
		// textures are loaded.
		setController();

		//テクスチャを作る
		//ミラクルワンドのテクスチャ
		mapTexture=new AssetTexture("map.png",context);
		guideBookTexture=new AssetTexture("guidebook.png",context);
		// Each wand texture goes in the slot named by its index constant so onLoadScene can pair
		// it with the sprite of the same index.
		wandTexture[COOLIER]=new AssetTexture("icon_coolier_wand.png",context);
		wandTexture[JUMP]=new AssetTexture("icon_jump_wand.png",context);
		wandTexture[STOP]=new AssetTexture("icon_stop_wand.png",context);
		wandTexture[TRANSPARENCY]=new AssetTexture("icon_transparency-wand.png",context);

		//吸い込み・吐き出し・破壊ボタンのテクスチャ
		inhslesTexture=new AssetTexture("icon_u.png",context);
		vomitsTexture=new AssetTexture("icon_d.png",context);
		kickTexture=new AssetTexture("icon_b.png",context);

		//スピードボタンのテクスチャ
		speedUpOnTexture=new AssetTexture("icon_dash_on.png",context);
		speedUpOffTexture=new AssetTexture("icon_dash_off.png",context);

		//お知らせ、鍵、アイテムのテクスチャ
		noticeTexture=new AssetTexture("Balloon_000.png",context);
		keyTexture=new AssetTexture("icon_key_hi.png",context);
		beerTexture=new AssetTexture("beer_icon_001.png",context);
		poisonTexture=new AssetTexture("poison_icon_001.png",context);
		narcoticsTexture=new AssetTexture("numbness_icon_001.png",context);
		speedUpIconTexture=new AssetTexture("icon_dash_switch.png",context);
		
		// ワンド本数背景
		wandQuqntityBackGroundTexture=new AssetTexture("number_background.9.png",context);
	}
	
	/**
	 * Only a size of 0 selects the small set; any other value leaves the flag as it was, which is
	 * false on a new instance.
	 */
	private void controllerSizeCheck(int controllerSize){
		if(controllerSize==0)isControllerSizeSmall=true;
	}
	
	/**
	 * Picks the joystick button, knob and base textures for the chosen size; the base texture is
	 * drawn by a separate sprite behind the joystick.
	 */
	private void setController(){
		if(isControllerSizeSmall){
			BaseTexture=new AssetTexture("clear_button_small.png",context);
			KnobTexture=new AssetTexture("controller_knob_small.png",context);
			controllerTexture=new AssetTexture("controller_base_small.png",context);
		}else{
			BaseTexture=new AssetTexture("clear_button_big.png",context);
			KnobTexture=new AssetTexture("controller_knob_big.png",context);
			controllerTexture=new AssetTexture("controller_base_big.png",context);
		}
	}

	/**
	 * コントローラの表示位置のX座標
	 */
	private int controllerPointX(){
		// Left margin as a fraction of the button texture width: one eighth when small, one
		// twelfth when big, so a 96-pixel-wide texture gives 12 or 8.
		int cpx=0;
		if(isControllerSizeSmall){
			cpx=BaseTexture.getWidth()/8;
		}else{
			cpx=BaseTexture.getWidth()/12;
		}
		return cpx;
	}

	/**
	 * コントローラの表示位置のY座標
	 */
	private int controllerPointY(int height){
		// Both sizes put the joystick flush with the bottom edge: screen height minus the button
		// texture height.
		int cpy=0;
		if(isControllerSizeSmall){
			cpy =height-BaseTexture.getHeight();
		}else{
			cpy =height-BaseTexture.getHeight();
		}
		return cpy;
	}

	/**
	 * コントローラの土台の表示位置のX座標
	 */
	private int controllerBasePointX(){
		// The base is placed further in than the joystick margin: a quarter of its own width when
		// small, a fifth when big.
		int cbpx=0;
		if(isControllerSizeSmall){
			cbpx=controllerTexture.getWidth()/4;
		}else{
			cbpx=controllerTexture.getWidth()/5;
		}
		return cbpx;
	}

	/**
	 * コントローラの土台の表示位置のY座標
	 */
	private int controllerBasePointY(int height){
		// Raises the base by 1.1 times its own height, truncated to int; with screen height 480
		// and a 100-pixel base this gives 480 - 110 = 370, so it clears the bottom by a tenth of
		// its height.
		int cbpy=0;
		if(isControllerSizeSmall){
			cbpy=height-(int)(controllerTexture.getHeight()*1.1);
		}else{
			cbpy=height-(int)(controllerTexture.getHeight()*1.1);
		}
		return cbpy;
	}

	/** シーンの読み込み */

	public ArrayList<Drawable> onLoadScene(E3Scene scene,GreatMission2E3Activity greatMission2E3Activity) {

		// ドロアブルリストを用意
		ArrayList<Drawable> drawable=new ArrayList<Drawable>();

		//画面サイズを取得
		int width=greatMission2E3Activity.getWidth(),height=greatMission2E3Activity.getHeight();
		
		// コントローラーの中のボタンを表示
		setController(new DigitalController(BaseTexture, KnobTexture,
									controllerPointX(),controllerPointY(height),
									scene, greatMission2E3Activity));
		// Alpha 0.7 makes the joystick partly see-through; its textures go to recycleBitmap(true)
		// right after it is built, the pattern each texture below follows once its sprites exist.
		getController().setAlpha(0.7f);
		drawable.add(getController());
		BaseTexture.recycleBitmap(true);
		KnobTexture.recycleBitmap(true);
		
		// コントローラーの背景
		controllerSprite=new Sprite(controllerTexture,
									controllerBasePointX(),controllerBasePointY(height));
		// The base sprite is added to the list after the joystick.
		drawable.add(controllerSprite);
		controllerTexture.recycleBitmap(true);
		// Counts read now feed the final updateWandQuqntityTextSprite call; the badge texts
		// created in between start with placeholder numbers that this call replaces.
		int[] wandQuqntity=getWandQuqntity();
		//ワンドスプライトの大きさ
		int wandCx=45;
		// All buttons are 45 by 45 pixels; the wand, guidebook and map buttons stack upward from
		// the bottom-right corner in steps of 45, and the action buttons run leftward along the
		// bottom row.
		int wandCy=wandCx;

		// Top-left of the bottom-right slot; on an 800 by 480 screen this is (755, 435).
		int basePointX=width-wandCx;
		int basePointY=height-wandCx;
		// 透明ワンドの設定
		wandSprite[TRANSPARENCY]=new Sprite(wandTexture[TRANSPARENCY],
												basePointX,basePointY,
												wandCx,wandCy){
			@Override
			public boolean onTouchEvent(E3Scene scene, Shape shape,
														MotionEvent sceneEvent, int fingerX,
														int fingerY) {
				// Any action other than ACTION_DOWN restores full size, so the 0.9 shrink shows
				// only while a press begins; the other buttons follow the same pattern.
				if(sceneEvent.getAction() == MotionEvent.ACTION_DOWN){
					shape.scale(0.9f,0.9f);
					// ワンドが発動できる場合だけ押下を記録
					if(wandStartCheck()){
						// wandStartCheck has already taken the button-action lock here, so a press
						// is recorded only when no other button action was pending.
						setPushWandButton(TRANSPARENCY, true);
					}
					}else {
					shape.scale(1.0f,1.0f);
				}
				return false;
			}
		};
		// The transparency sprite's size becomes the row spacing for the badge layout in
		// updateWandQuqntityTextSprite.
		transparencyWandSpriteWidth=wandSprite[TRANSPARENCY].getWidth();
		transparencyWandSpriteHeight=wandSprite[TRANSPARENCY].getHeight();
		scene.addEventListener(wandSprite[TRANSPARENCY]);
		wandSprite[TRANSPARENCY].setVisible(true);
		drawable.add(wandSprite[TRANSPARENCY]);
		wandTexture[TRANSPARENCY].recycleBitmap(true);

		// Badge sprites start at the origin; updateWandQuqntityTextSprite moves them beside their
		// wand buttons.
		wandQuqntityBackGroundSprite[3]=new Sprite(wandQuqntityBackGroundTexture,0,0);
		drawable.add(wandQuqntityBackGroundSprite[3]);

		wandQuqntityTextSprite[3]=initWandQuqntityTextSprite(0);
		drawable.add(wandQuqntityTextSprite[3]);
		
		// スピードアップボタン
		speedUpOnSprite=new Sprite(speedUpOnTexture,basePointX-wandCx,basePointY,
										wandCx, wandCy){
			@Override
			public boolean onTouchEvent(E3Scene scene, Shape shape,
														MotionEvent sceneEvent, int fingerX,
														int fingerY) {
				if (sceneEvent.getAction() == MotionEvent.ACTION_DOWN) {
					shape.scale(0.9f,0.9f);
					// A press is ignored while another button action is pending, the player is
					// operating or the shop dialog is open.
					if (activity.playerObject.isButtonAction() || activity.playerObject
							.isOperating() ||
							activity.isShopItemDialog)
						return false;
					// The lock is taken before the ailment check, so a press refused for poison,
					// numbness, inhaling or beer still holds the lock until setButtonAction(false)
					// runs.
					activity.playerObject.setButtonAction(true);
					//毒・しびれ・吸い込み中・ビールの状態ではスピードアップできない
					if (activity.itemObject.isPoison() || activity.itemObject.isNarcotics() ||
							activity.playerObject.isInhales() || activity.itemObject.isBeer()) return false;
					if (activity.playerObject.isOperating())
						return false;
					activity.playerObject.speedUp();

				} else {
					shape.scale(1.0f,1.0f);
				}
				return false;
			}
		};
		// Speed-on and speed-off share one slot left of the transparency wand; allButtonInvisible
		// shows at most one of them.
		scene.addEventListener(speedUpOnSprite);
		drawable.add(getSpeedUpOnSprite());
		speedUpOnTexture.recycleBitmap(true);

		// Same behaviour as the speed-on sprite; both call speedUp, and which of the two is
		// visible follows isSpeedUp in allButtonInvisible.
		speedUpOffSprite=new Sprite(speedUpOffTexture,basePointX-wandCx,basePointY,
				wandCx, wandCy){
			@Override
			public boolean onTouchEvent(E3Scene scene, Shape shape,
														MotionEvent sceneEvent, int fingerX,
														int fingerY) {
				if (sceneEvent.getAction() == MotionEvent.ACTION_DOWN) {
					shape.scale(0.9f,0.9f);
					if (activity.playerObject.isButtonAction() || activity.playerObject
							.isOperating() ||
							activity.isShopItemDialog)
						return false;
					activity.playerObject.setButtonAction(true);
					//毒・しびれ・吸い込み中・ビールの状態ではスピードアップできない
					if (activity.itemObject.isPoison() || activity.itemObject.isNarcotics() ||
							activity.playerObject.isInhales() || activity.itemObject.isBeer())
						return false;
					if (activity.playerObject.isOperating())
						return false;
					activity.playerObject.speedUp();

				} else {
					shape.scale(1.0f,1.0f);
				}
				return false;
			}
		};
		scene.addEventListener(speedUpOffSprite);
		drawable.add(getSpeedUpOffSprite());
		speedUpOffTexture.recycleBitmap(true);

		// The break button sits 90 pixels left of the corner slot and starts hidden; buttonPushed
		// sets its visibility on each call.
		kickSprite=new Sprite(kickTexture,basePointX-90,basePointY,
												wandCx, wandCy){
			@Override
			public boolean onTouchEvent(E3Scene scene, Shape shape,
														MotionEvent sceneEvent, int fingerX,
														int fingerY) {

				if(sceneEvent.getAction() == MotionEvent.ACTION_DOWN){
					// Unlike the wand and speed buttons, these handlers take the lock without
					// checking it first and do not shrink on press; they only record the flag for
					// buttonPushed.
					activity.playerObject.setButtonAction(true);
					//ボタンを押された場合			
					setPushBreakButton(true);
				}else {
					shape.scale(1.0f,1.0f);
				}
				return false;
			}
		};
		scene.addEventListener(kickSprite);
		getKick().setVisible(false);
		drawable.add(getKick());
		kickTexture.recycleBitmap(true);


		// Inhale and vomit share the slot 135 pixels left of the corner; buttonPushed decides
		// which of them is visible.
		inhslesSprite=new Sprite(inhslesTexture,basePointX-135,basePointY,
												wandCx, wandCy){
			@Override
			public boolean onTouchEvent(E3Scene scene, Shape shape,
														MotionEvent sceneEvent, int fingerX,
														int fingerY) {
				if(sceneEvent.getAction() == MotionEvent.ACTION_DOWN){
					activity.playerObject.setButtonAction(true);
					//ボタンを押された場合			
					setPushInhslesButton(true);
				}else {
					shape.scale(1.0f,1.0f);
				}
				return false;
			}
		};
		scene.addEventListener(inhslesSprite);
		drawable.add(getInhsles());
		inhslesTexture.recycleBitmap(true);

		// Starts hidden while the inhale sprite starts visible; the first buttonPushed call sets
		// both from the tile checks.
		vomitsSprite=new Sprite(vomitsTexture,basePointX-135,basePointY,
												wandCx, wandCy){
			@Override
			public boolean onTouchEvent(E3Scene scene, Shape shape,
														MotionEvent sceneEvent, int fingerX,
														int fingerY) {

				if(sceneEvent.getAction() == MotionEvent.ACTION_DOWN){
					activity.playerObject.setButtonAction(true);
					//ボタンを押された場合			
					setPushVomitsButton(true);
				}else {
					shape.scale(1.0f,1.0f);
				}
				return false;
			}
		};
		scene.addEventListener(vomitsSprite);
		getVomits().setVisible(false);
		drawable.add(getVomits());
		vomitsTexture.recycleBitmap(true);

		//ストップワンド
		wandSprite[STOP]=new Sprite(wandTexture[STOP],
				basePointX,basePointY-wandCx,
				wandCx,wandCy){
			@Override
			public boolean onTouchEvent(E3Scene scene, Shape shape,
														MotionEvent sceneEvent, int fingerX,
														int fingerY) {
				if(sceneEvent.getAction() == MotionEvent.ACTION_DOWN){
					shape.scale(0.9f,0.9f);
					// ワンドが発動できる場合だけ押下を記録
					if(wandStartCheck()){
						setPushWandButton(STOP, true);}
				}else {
					shape.scale(1.0f,1.0f);
				}
				return false;
			}
		};
		scene.addEventListener(wandSprite[STOP]);
		wandSprite[STOP].setVisible(true);
		drawable.add(wandSprite[STOP]);
		wandTexture[STOP].recycleBitmap(true);
		
		wandQuqntityBackGroundSprite[2]=new Sprite(wandQuqntityBackGroundTexture,0,0);
		drawable.add(wandQuqntityBackGroundSprite[2]);

		wandQuqntityTextSprite[2]=initWandQuqntityTextSprite(0);
		drawable.add(wandQuqntityTextSprite[2]);
		
		//ジャンプワンド
		wandSprite[JUMP]=new Sprite(wandTexture[JUMP],
					basePointX,basePointY-wandCx*2,
					wandCx,wandCy) {
			@Override
			public boolean onTouchEvent(E3Scene scene, Shape shape,
														MotionEvent sceneEvent, int fingerX,
														int fingerY) {
				if(sceneEvent.getAction() == MotionEvent.ACTION_DOWN){
					shape.scale(0.9f,0.9f);
					// ワンドが発動できる場合だけ押下を記録
					if(wandStartCheck()){
						setPushWandButton(JUMP, true);}
				}else {
					shape.scale(1.0f,1.0f);
				}
				return false;
			}
		};
		scene.addEventListener(wandSprite[JUMP]);
		wandSprite[JUMP].setVisible(true);
		drawable.add(wandSprite[JUMP]);
		wandTexture[JUMP].recycleBitmap(true);
		
		wandQuqntityBackGroundSprite[1]=new Sprite(wandQuqntityBackGroundTexture,0,0);
		drawable.add(wandQuqntityBackGroundSprite[1]);
		
		wandQuqntityTextSprite[1]=initWandQuqntityTextSprite(wandQuqntity[0]);
		drawable.add(wandQuqntityTextSprite[1]);
		
		//クーリアワンド
		wandSprite[COOLIER]=new Sprite(wandTexture[COOLIER],
					basePointX,basePointY-wandCx*3,
					wandCx,wandCy) {
			@Override
			public boolean onTouchEvent(E3Scene scene, Shape shape,
														MotionEvent sceneEvent, int fingerX,
														int fingerY) {
				if(sceneEvent.getAction() == MotionEvent.ACTION_DOWN){
					shape.scale(0.9f,0.9f);
					// ワンドが発動できる場合だけ押下を記録
					if (wandStartCheck()) {setPushWandButton(COOLIER, true);}
				}else {
					shape.scale(1.0f,1.0f);
				}
				return false;
			}
		};
		scene.addEventListener(wandSprite[COOLIER]);
		wandSprite[COOLIER].setVisible(true);
		drawable.add(wandSprite[COOLIER]);
		wandTexture[COOLIER].recycleBitmap(true);
		
		wandQuqntityBackGroundSprite[0]=new Sprite(wandQuqntityBackGroundTexture,0,0);
		drawable.add(wandQuqntityBackGroundSprite[0]);
		
		wandQuqntityTextSprite[0]=initWandQuqntityTextSprite(0);
		drawable.add(wandQuqntityTextSprite[0]);
		
		// guidebook button
		guideBookSprite=new Sprite(guideBookTexture, basePointX, basePointY-wandCx*4,wandCx,wandCy) {
			@Override
			public boolean onTouchEvent(E3Scene scene, Shape shape,
														MotionEvent sceneEvent, int fingerX,
														int fingerY) {
				// The guidebook and map buttons, in the fourth and fifth rows above the corner,
				// open their views on press without checking or taking the button-action lock.
				if(sceneEvent.getAction() == MotionEvent.ACTION_DOWN){
					shape.scale(0.9f,0.9f);
					// guidebook action
					activity.greatMission2E3Hint.guideBookView();
				}else {
					shape.scale(1.0f,1.0f);
				}
				return false;
			}
		};
		scene.addEventListener(guideBookSprite);
		guideBookSprite.setVisible(true);
		drawable.add(guideBookSprite);
		guideBookTexture.recycleBitmap(true);
		
		mapSprite=new Sprite(mapTexture, basePointX, basePointY-wandCx*5,wandCx,wandCy) {
			@Override
			public boolean onTouchEvent(E3Scene scene, Shape shape,
														MotionEvent sceneEvent, int fingerX,
														int fingerY) {
				if(sceneEvent.getAction() == MotionEvent.ACTION_DOWN){
					shape.scale(0.9f,0.9f);
					// map action
					activity.greatMission2E3Hint.mapView();
				}else {
					shape.scale(1.0f,1.0f);
				}
				return false;
			}
		};
		scene.addEventListener(mapSprite);
		mapSprite.setVisible(true);
		drawable.add(mapSprite);
		mapTexture.recycleBitmap(true);
		
		// Runs only after all four badge sprites and the transparency sprite's size exist, since
		// the update reads all of them.
		updateWandQuqntityTextSprite(wandQuqntity);

		// set notice button
		notice = new Sprite(noticeTexture, width/2,height/3) {

			@Override
			public boolean onTouchEvent(E3Scene scene, Shape shape,
					MotionEvent sceneEvent, int fingerX,
					int fingerY) {
				if(sceneEvent.getAction() == MotionEvent.ACTION_DOWN){
					if (activity.playerObject.isButtonAction() || activity.playerObject
							.isOperating() ||
							activity.isShopItemDialog)
						return false;					
					activity.playerObject.setButtonAction(true);
					// Marks the shop dialog open before setItemCheck, so further presses here and
					// on the speed and wand buttons are refused until isShopItemDialogReset runs.
					if(!activity.isShopItemDialog){
						activity.isShopItemDialog=true;
						setItemCheck();
					}
				}
				return false;
			}
		};
		scene.addEventListener(notice);
		// The balloon, placed at half the width and a third of the height, starts hidden.
		getNotice().setVisible(false);
		drawable.add(getNotice());					
		noticeTexture.recycleBitmap(true);
						
		// set left key icon

		keyIconSprite=new Sprite(keyTexture, width/3, 0);
		getKey().setVisible(false);
		drawable.add(getKey());					
		keyTexture.recycleBitmap(true);

		// Status icons sit along the top edge: the key at a third of the width, and the beer,
		// poison, numbness and speed icons share one slot 40 pixels to its right, all hidden at
		// first.
		beer=new Sprite(beerTexture, width/3 + 40, 0);
		getBeer().setVisible(false);
		drawable.add(getBeer());					
		beerTexture.recycleBitmap(true);


		poison=new Sprite(poisonTexture, width/3 + 40, 0);
		getPoison().setVisible(false);
		drawable.add(getPoison());					
		poisonTexture.recycleBitmap(true);


		narcotics=new Sprite(narcoticsTexture, width/3  + 40, 0);
		getNarcotics().setVisible(false);
		drawable.add(getNarcotics());					
		narcoticsTexture.recycleBitmap(true);


		speedUpIconSprite=new Sprite(speedUpIconTexture, width/3 + 40, 0);
		getSpeedUpIconSprite().setVisible(false);
		drawable.add(getSpeedUpIconSprite());					
		speedUpIconTexture.recycleBitmap(true);

		// Runs after the wand sprites exist, since it makes them visible.
		onClickEvent();
		
		return drawable;

	}

	/**
	 * 使用可能なワンドの数を取得
	 * @return wand
	 * 			wand[0]: coolierWand
	 * 			wand[1]: jumpWand
	 * 			wand[2]: stopWand
	 * 			wand[3]: transparancyWand
	 */
	public static int[] getWandQuqntity(){
		
		// The stock is the player's stored summon wands plus the current count, and each entry is
		// how many uses of that wand it pays for; with 12 in stock and costs {1,1,1,5} the result
		// is {12,12,12,2}, integer division dropping the remainder.
		PlayerData playdata=PlayerData.getInstance();
		Count count=Count.getInstance();
		int[] wand=new int[4];
		int totalWand=playdata.getSummonWand()+count.getSummonwand();
		wand[0]=totalWand/wandConsumption[0];
		wand[1]=totalWand/wandConsumption[1];
		wand[2]=totalWand/wandConsumption[2];
		wand[3]=totalWand/wandConsumption[3];
		return wand;
	}
	
	/**
	 * ワンドの数を表示するテキストの初期化
	 * @param wandQuqntity
	 * @return ワンドの数を表示するテキストスプライト
	 */
	public TextSprite initWandQuqntityTextSprite(int wandQuqntity){
		// The text starts as the given number in white at size 16; its position is set later by
		// updateWandQuqntityTextSprite.
		int fontSize=16;
		TextSprite wandQuqntityTextSprite=new TextSprite(Integer.toString(wandQuqntity),fontSize,context);
		wandQuqntityTextSprite.setColor(Color.WHITE);
		wandQuqntityTextSprite.setAntiAlias(true);
		return wandQuqntityTextSprite;
	}
	
	public static void updateWandQuqntitySprite(int[] wandQuqntity){

	}
	
	/**
	 * ワンドの数を表示するテキストの更新
	 * @param wandQuqntity
	 */
	public static void updateWandQuqntityTextSprite(int[] wandQuqntity){
		Log.d("ワンド表示更新", "更新します！！！！！！！");
		// These variables live outside the loop, so a count of three or more digits reuses the ys,
		// xts and yts of the previous row, or 0 on the first row.
		int xts=0,yts=0,ys=0,width=0,height=0,keta=0;
		float xv=1.0f;
		width=activity.getWidth();
		height=activity.getHeight();
		int dis=transparencyWandSpriteWidth,ydis=transparencyWandSpriteHeight;
		// Rows run top to bottom so the last row's background ends at the bottom edge; with height
		// 480, a 20-pixel background and 45-pixel spacing over four counts, top is 480 - 20 - 135
		// = 325 and the rows sit at 325, 370, 415 and 460.
		int top=height-wandQuqntityBackGroundSprite[0].getHeight()-ydis*(wandQuqntity.length-1);
		for(int i=0;i<wandQuqntity.length;i++){
			wandQuqntityTextSprite[i].setText(Integer.toString(wandQuqntity[i]));
			int y=top+i*ydis;
			// The digit count picks the background widening and text offset: one digit keeps scale
			// 1.0 with the text one pixel in, two digits widen the background by 10 percent, lower
			// it one pixel and shift the text 3 pixels left.
			keta=String.valueOf(wandQuqntity[i]).length();

			// 桁数に合わせて背景の幅と文字の位置を調整
			switch(keta){
			case 1:
				xv=1.0f;
				ys=0;
				xts=1;
				yts=1;
				break;
			case 2:
				xv=1.1f;
				ys=1;
				xts=-3;
				yts=1;
				break;
			default:
				xv=1.1f;
			}

			wandQuqntityBackGroundSprite[i].scale(xv, 1.0f);

			// Backgrounds are right-aligned to the screen edge, and each text follows its
			// background's real position plus the offsets.
			int x=width-wandQuqntityBackGroundSprite[i].getWidth();
			wandQuqntityBackGroundSprite[i].move(x+0, y+ys);
			wandQuqntityTextSprite[i].move
				(wandQuqntityBackGroundSprite[i].getRealX()+xts,wandQuqntityBackGroundSprite[i].getRealY()+yts);
		}
		
		
	}
	/**
	 * イベント処理
	 */
	public void onClickEvent(){
		// Builds one wand object per button resource id, lets each apply its controller setting
		// and hands its total and name to Count, in the same order as the index constants.
		Count count=Count.getInstance();
		int[] id={R.id.summonWandButtton,R.id.jumpWandbutton,
				R.id.stopWandButton,R.id.transparencyWandButton};

		for(int i=0;i<id.length;i++){
			WandItemAbstract wandClass=WandItemAbstract.setWand(activity.getApplicationContext(), id[i]);
			wandClass.controllerSetting();
			count.setMiracleCount(wandClass.getTotalWand());
			count.setMiracleName(wandClass.WandName());
		}

		wandSprite[COOLIER].setVisible(true);
		wandSprite[JUMP].setVisible(true);
		wandSprite[STOP].setVisible(true);
		wandSprite[TRANSPARENCY].setVisible(true);

	}

	/**
	 * ワンドの機能が発動するか判定する。
	 * 停止ワンド(ストップワンド)が発動していない(false)か
	 * 操作が終了(isOperating=false)しているか
	 * @return ワンドの機能が発動するかどうか 発動する(true) 発動しない(false)
	 */
	public boolean wandStartCheck(){
		// A true result also takes the button-action lock, so the wand, speed and notice buttons,
		// which all check it, are refused until setButtonAction(false) runs, as at the end of
		// buttonPushed.
		boolean action=false;
		if (!Player.stopWand &&
				!activity.playerObject.isButtonAction() && 
				!activity.playerObject.isOperating() && 
				!activity.isShopItemDialog){
			activity.playerObject.setButtonAction(true);
			action=true;
		}
		return action;
	}

	
	private static GreatMission2E3Activity activity;

	/**
	 * デジタルコントローラーにインスタンスを設定する。
	 * @param controller Initializing controller.
	 */
	public void setController(DigitalController controller) {
		this.controller = controller;
	}

	/**
	 * インスタンスを取得する。
	 * @return instance of controller
	 */
	public DigitalController getController() {
		return controller;
	}

	/**
	 * デジタルコントローラー幅座標を設置する。
	 * @param cX
	 */
	public void setCX(int cX) {
		this.CX = cX;
	}

	/**
	 * デジタルコントローラー幅座標をえる。
	 * @return CX
	 */
	public int getCX() {
		return CX;
	}

	private Texture speedUpIconTexture,
							wandQuqntityBackGroundTexture;
	private Sprite controllerSprite,
							kickSprite,	inhslesSprite,
							vomitsSprite,
							speedUpOnSprite,
							speedUpOffSprite,
							notice,
							keyIconSprite,
							beer,
							poison,
							narcotics,
							guideBookSprite,
							mapSprite,
							speedUpIconSprite;
	private Sprite[] wandSprite=new Sprite[4];
	
	private Texture controllerTexture,
							kickTexture, inhslesTexture,
							vomitsTexture, speedUpOnTexture,
							speedUpOffTexture, keyTexture,
							noticeTexture,
							beerTexture,
							poisonTexture,
							narcoticsTexture,
							guideBookTexture,
							mapTexture;
	private Texture[] wandTexture=new Texture[4];

	/**
	 * 破壊ボタンの押下状態を設定する。
	 * @param push
	 */
	public void setPushBreakButton(boolean push) {
		pushBreakButton=push;
	}

	/**
	 * 破壊ボタンの押下状態
	 * @return pushBreakButton
	 */
	public boolean isPushBreakButton() {
		return pushBreakButton;
	}

	/**
	 * 吸い込みボタン(u)の押下状態を設定する。
	 * @param pushInhslesButton
	 */
	public void setPushInhslesButton(boolean pushInhslesButton) {
		this.pushInhslesButton = pushInhslesButton;
	}

	/**
	 * 吸い込みボタン(u)の押下状態
	 * @return pushInhslesButton
	 */
	public boolean isPushInhslesButton() {
		return pushInhslesButton;
	}

	/**
	 * 吐き出しボタン(d)の押下状態を設定する。
	 * @param pushVomitsButton
	 */
	public void setPushVomitsButton(boolean pushVomitsButton) {
		this.pushVomitsButton = pushVomitsButton;
	}

	/**
	 * 吐き出しボタン(d)の押下状態
	 * @return pushVomitsButton
	 */
	public boolean isPushVomitsButton() {
		return pushVomitsButton;
	}

	/**
	 * ワンドボタンの押下状態を設定する。
	 * @param wandId
	 * @param pushWandButton
	 */
	public void setPushWandButton(int wandId,boolean pushWandButton) {
		// wandId must be one of the four wand constants, 0 to 3; other values throw
		// ArrayIndexOutOfBoundsException.
		this.pushWandButton[wandId]=pushWandButton;
	}

	/**
	 * ワンドボタンの押下状態
	 * @param wandId
	 * @return pushWandButton
	 */
	public boolean isPushWandButton(int wandId) {
		return pushWandButton[wandId];
	}

	/**
	 * 吸い込みボタンのスプライト
	 */
	public Sprite getInhsles() {
		return inhslesSprite;
	}

	/**
	 * 吐き出しボタンのスプライト
	 */
	public Sprite getVomits() {
		return vomitsSprite;
	}

	/**
	 * 破壊ボタンのスプライト
	 */
	public Sprite getKick() {
		return kickSprite;
	}

	/**
	 * スピードアップ(オン)ボタンのスプライト
	 */
	public Sprite getSpeedUpOnSprite() {
		return speedUpOnSprite;
	}

	/**
	 * スピードアップ(オフ)ボタンのスプライト
	 */
	public Sprite getSpeedUpOffSprite() {
		return speedUpOffSprite;
	}


	/**
	 * お知らせボタンのスプライト
	 */
	public Sprite getNotice() {
		return notice;
	}


	/**
	 * 鍵アイコンのスプライト
	 */
	public Sprite getKey() {
		return keyIconSprite;
	}


	/**
	 * ビールアイコンのスプライト
	 */
	public Sprite getBeer() {
		return beer;
	}

	/**
	 * しびれアイコンのスプライト
	 */
	public Sprite getNarcotics() {
		return narcotics;
	}


	/**
	 * 毒アイコンのスプライト
	 */
	public Sprite getPoison() {
		return poison;
	}
	
	/**
	 * スピードアップアイコンのスプライト
	 */
	public Sprite getSpeedUpIconSprite() {
		return speedUpIconSprite;
	}

	/**
	 * 破壊ボタンの表示状態を設定する。
	 * @param destroy
	 */
	public void setDestroyButtonVisible(boolean destroy) {
		destroyButtonVisible=destroy;
	}

	/**
	 * 破壊ボタンの表示状態
	 * @return result
	 */
	public boolean isDestroyButtonVisible() {
		return destroyButtonVisible;
	}

	/**
	 * 吸い込みボタンの表示状態を設定する。
	 * @param inhslesButtonVisible
	 */
	public void setInhslesButtonVisible(boolean inhslesButtonVisible) {
		this.inhslesButtonVisible = inhslesButtonVisible;
	}

	/**
	 * 吸い込みボタンの表示状態
	 * @return result
	 */
	public boolean isInhslesButtonVisible() {
		return inhslesButtonVisible;
	}

	/**
	 * 吐き出しボタンの表示状態を設定する。
	 * @param vomitsButtonVisible
	 */
	public void setVomitsButtonVisible(boolean vomitsButtonVisible) {
		this.vomitsButtonVisible = vomitsButtonVisible;
	}

	/**
	 * 吐き出しボタンの表示状態
	 * @return result
	 */
	public boolean isVomitsButtonVisible() {
		return vomitsButtonVisible;
	}


	/**
	 * お知らせとスピードアップボタンを隠し、
	 * 停止中で状態異常がなければスピードアップボタンだけ表示する。
	 */
	void allButtonInvisible(){
		// Hides first so that an early return for an ailment or inhaling leaves all three hidden.
		getNotice().setVisible(false);
		getSpeedUpOnSprite().setVisible(false);
		getSpeedUpOffSprite().setVisible(false);

	    int[][] operation = activity.playerObject.getOperation();

		if(activity.itemObject.isPoison() || activity.itemObject.isNarcotics()
				|| activity.playerObject.isInhales() || activity.itemObject.isBeer())return;
		// Operation row 1, column 0 is compared with the STOP action index; only then is a speed
		// sprite shown, the off sprite while speeding and the on sprite otherwise.
		if(operation[1][0]==activity.playerObject.ACTION_INDEX.get("STOP")){
			if(activity.playerObject.isSpeedUp()){
				getSpeedUpOffSprite().setVisible(true);
			}else{
				getSpeedUpOnSprite().setVisible(true);
			}	
		}
	}		
	

	/**
	 * アクションボタンの表示を更新し、押されたボタンのアクションを返す。
	 * @return ACTION_INDEXの値 押されていなければ -1
	 */
	public int buttonPushed() {
		int buttonIndex=-1;
		boolean inhles=false,vomits=false;
		// Each call recomputes visibility from the activity's checks, so a break, inhale or vomit
		// button shows only while its action is available.
		setDestroyButtonVisible(activity.check(activity.playerObject.ACTION_INDEX.get("BREAKBOX")));
		getKick().setVisible(isDestroyButtonVisible());

		boolean inhles1=activity.check(activity.playerObject.ACTION_INDEX.get("INHALES1"));
		boolean inhles2=activity.check(activity.playerObject.ACTION_INDEX.get("INHALES2"));
		if(inhles1||inhles2){
			inhles=true;
		}
		setInhslesButtonVisible(inhles);
		getInhsles().setVisible(isInhslesButtonVisible());

		boolean vomits1=activity.check(activity.playerObject.ACTION_INDEX.get("VOMITS1"));
		boolean vomits2=activity.check(activity.playerObject.ACTION_INDEX.get("VOMITS2"));
		if(vomits1||vomits2){
			vomits=true;
		}
		setVomitsButtonVisible(vomits);
		getVomits().setVisible(isVomitsButtonVisible());


		// Break wins over inhale and vomit; its flag is not cleared here, so BREAKBOX keeps being
		// returned until setPushBreakButton(false) is called.
		if(isPushBreakButton()){
			return activity.playerObject.ACTION_INDEX.get("BREAKBOX");}

		// Inhale and vomit flags are cleared when read; inhale prefers INHALES2 over INHALES1
		// while vomit prefers VOMITS1 over VOMITS2, and because of the else only one of the two
		// flags is handled per call.
		if(isPushInhslesButton()){
			setPushInhslesButton(false);
			if(inhles2)return activity.playerObject.ACTION_INDEX.get("INHALES2");
			if(inhles1)return activity.playerObject.ACTION_INDEX.get("INHALES1");
		}else if(isPushVomitsButton()){
			setPushVomitsButton(false);
			if(vomits1)return activity.playerObject.ACTION_INDEX.get("VOMITS1");
			if(vomits2)return activity.playerObject.ACTION_INDEX.get("VOMITS2");
		}

		// Reached when no action is returned, including a pressed inhale or vomit whose action is
		// not available; this releases the button-action lock.
		activity.playerObject.setButtonAction(false);
		return buttonIndex;
	}




	int wandButtonPushed(boolean[] jumpPoint,int jump,boolean[] equipment){
		// Returns the wand index to fire, or -1; flags are checked in index order and each match
		// overwrites the result, so when several are pending the highest valid index wins and the
		// lower flags are still cleared.
		int wandButtonIndex=-1;
		// ワンド動作中でない場合
		if(!activity.playerObject.isWandAction()){
			// This and the following checks run only when no wand action is running; otherwise
			// nothing is read or cleared and presses stay pending.
			if(isPushWandButton(COOLIER)){// コーリアワンドが押された場合
				setPushWandButton(COOLIER, false);
				// 使用可能な場合
				if(coolierCheck(jumpPoint,jump)
						&& activity.playerObject.isButtonAction()){
					// Reached only if the position allows it and the button-action lock from
					// wandStartCheck is still held; every wand needs that lock.
					wandButtonIndex=COOLIER;
				}
			}
			if(isPushWandButton(JUMP)){// ジャンプワンドが押された場合
				setPushWandButton(JUMP, false);
				if(activity.playerObject.jumpPointCheck(equipment)
						&& activity.playerObject.isButtonAction()){
					wandButtonIndex=JUMP;
				}
			}
			if(isPushWandButton(STOP)){ // ストップワンドが押された場合
				// While Player.justCrashed is set the stop flag stays pending, so the stop wand
				// fires on the first call after that flag clears.
				if(!(Player.justCrashed)){
					setPushWandButton(STOP, false);
					if(activity.playerObject.isButtonAction()){
						wandButtonIndex=STOP;
					}
				}
			}
			if(isPushWandButton(TRANSPARENCY)){// トランスパレンシーワンドが押された場合
				setPushWandButton(TRANSPARENCY, false);
				if(activity.playerObject.isButtonAction()){
					wandButtonIndex=TRANSPARENCY;
				}
			}
		}
		return wandButtonIndex;
	}

	/**
	 * ワンドを設定された消費本数だけ減らせたか
	 * @param pushWandButton
	 * @param wandObj
	 * @return boolean true:減らせた
	 */
	boolean wandQuantityCheck(int pushWandButton, WandItemAbstract wandObj){
		boolean wandQuantityjudge=false;
		// A transparency press passes 5 to DecreaseWand, and the result is true only if that call
		// reports the wands were taken.
		if(wandObj.DecreaseWand(wandConsumption[pushWandButton])){
			wandQuantityjudge=true;
		}
		return wandQuantityjudge;
	}

	/**
	 * 指定位置で吸い込みができるか
	 */
	public boolean inhslesCheck(boolean[] inhslesPoint,int inhsles){
		boolean inhslesOK=false;
		// Returns the flag at the given index; an index outside the array throws
		// ArrayIndexOutOfBoundsException.
		if(inhslesPoint[inhsles]==true){
			inhslesOK=true;
		}
		return inhslesOK;
	}

	/**
	 * 指定位置で吐き出しができるか
	 */
	public boolean vomitsCheck(boolean[] vomitsPoint,int vomits){
		// Same test as inhslesCheck, on the vomit table.
		boolean vomitsOK=false;
		if(vomitsPoint[vomits]==true){
			vomitsOK=true;
		}
		return vomitsOK;
	}

	/**
	 * 指定位置でコーリアワンドが使えるか
	 */
	private boolean coolierCheck(boolean[] jumpPoint,int jump){
		boolean coolierOK=false;
		// Coolier availability reads the jump-point table, the same array wandButtonPushed passes
		// in.
		if(jumpPoint[jump]==true){
			coolierOK=true;
		}
		return coolierOK;
	}

	public boolean buttonStartCheck(){
		return false;
	}

	void shopDialog(int itemIndex){
		// The open flag keeps a second shop dialog from starting while one is open.
		if(!activity.flg_dialog_open){
			activity.flg_dialog_open=true;
			settingLayout(itemIndex);
		}
	}

	void settingLayout(int itemIndex){
		PlayerData playdata=PlayerData.getInstance();
		// The GID of the tile at the given surrounding index maps to a shop item id.
		int itemId=ShopItemAbstract.getitemId(activity.playerObject.getPlayerSurroundingsTile()[itemIndex].getGID());
		// 課金アイテムの種類ごとにステージ番号から購入番号を決める
		switch(itemId){
		// Item id 6 bills the stage number plus 16 and id 9 the stage number plus 46, so stage 3
		// gives 19 or 49; item_price receives the tile index.
		case 6:
			activity.item_price=itemIndex;
			activity.callInAppBilling(playdata.getStageNumber()+16);
			break;
		case 9:
			activity.item_price=itemIndex;
			activity.callInAppBilling(playdata.getStageNumber()+46);
			break;
		default:
			break;
		}
		// The progress dialog and the shop-flag reset run for every item id, including ones that
		// start no billing.
		activity.createProgressDialog();
		activity.isShopItemDialogReset();
	}

	/**
	 * 周囲のアイテムを確認し、両方にあれば選択ダイアログを出す
	 */
	private void setItemCheck(){
		// Slot 10 together with slot 7 asks the player to choose; slot 10 alone opens its shop;
		// otherwise slot 7 is opened without checking it.
		if(activity.checkTilePoint(10)){
			if(activity.checkTilePoint(7)){
				itemSelectDialog();
			}else{
				shopDialog(10);
			}
		}else{
			shopDialog(7);
		}
	}

	private void itemSelectDialog(){
		View selectdialogView=LayoutInflater.from(context).inflate(R.layout.item_select_dialog,null);
		// Not cancelable by back or outside touch, so only the close button or a choice dismisses
		// it.
		activity.selectDialog=new AlertDialog.Builder(context).setView(selectdialogView).setCancelable(false).show();
		ImageButton dialogCloseButton=(ImageButton)selectdialogView.findViewById(R.id.dialogCloseImageButton);
		dialogCloseButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view){
				// Closing without buying clears the shop flag and lifts the dialog pause so the
				// buttons respond again.
				activity.selectDialog.cancel();
				activity.isShopItemDialogReset();
				GreatMission2E3Activity.setDialogOpenPause(false);
			}
		});
		Button itemSelectButton1=(Button)selectdialogView.findViewById(R.id.ItemSelectButton1);
		Button itemSelectButton2=(Button)selectdialogView.findViewById(R.id.ItemSelectButton2);
		// Each choice button shows the name for its tile's GID and opens that slot's shop before
		// closing the selection.
		itemSelectButton1.setText(getWandName(activity.playerObject.getPlayerSurroundingsTile()[7].getGID()));
		itemSelectButton1.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view){
				shopDialog(7);
				activity.selectDialog.cancel();
			}
		});
		itemSelectButton2.setText(getWandName(activity.playerObject.getPlayerSurroundingsTile()[10].getGID()));
		itemSelectButton2.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view){
				shopDialog(10);
				activity.selectDialog.cancel();
			}
		});
	}

	private String getWandName(int resId){
		int stringResId=getStringNameId(resId);
		// String.format with no arguments returns the resource text with any format escapes
		// applied.
		return String.format(activity.getString(stringResId));
	}

	/**
	 * タイルのGIDから表示名の文字列リソースIDを取得
	 */
	private int getStringNameId(int resId){
		int stringResId;
		// GIDs 199 to 203, 208 and 209 have their own names; any other GID falls back to the
		// generic hint string.
		switch(resId){
		case 199:
			stringResId=R.string.HintBook;
			break;
		case 200:
			stringResId=R.string.coolierWandName;
			break;
		case 201:
			stringResId=R.string.jumpWandName;
			break;
		case 202:
			stringResId=R.string.transparencyWandName;
			break;
		case 203:
			stringResId=R.string.stopWandName;
			break;
		case 208:
			stringResId=R.string.mapBook;
			break;
		case 209:
			stringResId=R.string.guideBook;
			break;
		default:
			stringResId=R.string.hint;
			break;
		}
		return stringResId;
	}

}
