/*
 * Animates a list of map tiles through their appearance frames on a background thread. It runs
 * four passes; in each pass, every tile in the accepted gid ranges moves one frame forward, both
 * in the list and in map layer 0, and tiles outside those ranges are dropped from the list.
 * Afterwards the appearance-check flag of each remaining tile is cleared in the Map. Waits are
 * split into 100 ms slices that honour the object-action pause, the menu-key pause and the
 * stop-wand freeze.
 */
package rennoria.blue_sky.co.jp;

import android.util.Log;

import com.e3roid.drawable.tmx.TMXLayer;
import com.e3roid.drawable.tmx.TMXTile;

import java.util.ArrayList;

public class MapTileAppearanceAnimation extends Thread {

	private Map mapObject;
	private boolean isStopWand;
	private ArrayList<TMXTile> appearanceCheckObjectList;

	public MapTileAppearanceAnimation(
			Map map,
			ArrayList<TMXTile> appearanceCheckObjectList) {
		this.mapObject = map;
		this.appearanceCheckObjectList = appearanceCheckObjectList;
	}

	public void run(){

		// Runs four frame steps, and only the first waits 1 s beforehand. Once the activity
		// reports it is finishing, steps are skipped, but objectAnimationFinalize still runs.
		for(int j = 0; j<4; j++){
				// While object actions are paused this loop keeps checking, and the stop-wand
				// freeze may run inside it.
				while(GreatMission2E3Activity.objectActionPause()){
					this.stopWand();
				}
				if(GreatMission2E3Activity.isActivityFinish() == false){
					if(j == 0){
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
					}
					this.objectAnimation();
				}
		}
		this.objectAnimationFinalize();
	}


	private void objectAnimationFinalize(){

		boolean objectAnimationCheck[][] = mapObject.getObjectAppearanceCheck();

		for(int i=0; i<appearanceCheckObjectList.size(); i++){
			TMXTile tileCopy = appearanceCheckObjectList.get(i);
			objectAnimationCheck[tileCopy.getRow()][tileCopy.getColumn()] = false;
		}

		this.mapObject.setObjectAppearanceCheck(objectAnimationCheck);
		appearanceCheckObjectList.removeAll(appearanceCheckObjectList);
		appearanceCheckObjectList = null;
	}


	private void objectAnimation(){

		for(int i=0; i<appearanceCheckObjectList.size();){
			TMXTile tileCopy = appearanceCheckObjectList.get(i);

			Log.d("tileCopy.getColumn()", String.valueOf(tileCopy.getColumn()));
			Log.d("GreatMission2E3Activity.playerCols", String.valueOf(GreatMission2E3Activity.playerCols));
			Log.d("tileCopy.getRow()",String.valueOf(tileCopy.getRow()));
			Log.d("GreatMission2E3Activity.playerRows",String.valueOf(GreatMission2E3Activity.playerRows));

			// A tile in the player's column and the next row whose gid is 0 or above 66 is logged
			// and not changed.
			if(tileCopy.getColumn() == GreatMission2E3Activity.playerCols &&
					tileCopy.getRow() == GreatMission2E3Activity.playerRows + 1 &&
					(tileCopy.getGID() == 0 || tileCopy.getGID() > 66)){

				Log.d("とまって","まうす");

			}else{
				TMXLayer layer = mapObject.getMapLayers().get(0);
				int gid = tileCopy.getGID();
				if(this.objectGidCheck(gid)){

					// The list holds a separate tile object, so the layer tile is updated too.
					// Example: gid 31 at atlas column 5 becomes gid 32 at column 6 in both.
					TMXTile tile = layer.getTileAt(tileCopy.getColumn(), tileCopy.getRow());

					tileCopy.setGID(++gid);
					tileCopy.setAtlas(tileCopy.getAtlasColumn() + 1, tileCopy.getAtlasRow());

					tile.setGID(gid);
					tile.setAtlas(tileCopy.getAtlasColumn(), tileCopy.getAtlasRow());

					i++;
				}else{
					appearanceCheckObjectList.remove(i);
				}
			}
		}
		stop(Map.getObjectAnimationSpeed());
	}

	private boolean objectGidCheck(int gid){

		boolean flg = false;

		// Accepts 31 to 48 and 121 to 132. A tile stepped from 48 to 49 fails this check on the
		// next pass and is removed.
		if((gid >= 31 && gid <= 48) || (gid >= 121 && gid <= 132 && gid != 114)) {
			flg = true;
		}
		return flg;
	}

	private void stopWand(){
		if(Player.stopWand == true && isStopWand == false){
			isStopWand = true;
			// Freeze length is (50 - stop count) x 100 ms; a stop count of 20 gives 3000 ms, or 30
			// slices. isStopWand stops the stopWand call inside stop() from starting a second
			// freeze.
			int stopTime = (50 - Item.getStopCount()) * 100;
			this.stop(stopTime);
			isStopWand = false;
		}
	}

	private void stop(int stopTime){
    	// Integer division: 250 ms gives 2 slices, and zero or a negative time gives no wait.
    	for(int i=0; i<stopTime/100; i++){
			try{
				this.stopWand();
				this.sleep();
				this.sleep(100);
			}catch(InterruptedException ie){
				ie.printStackTrace();
			}
		}
    }

	/**
	 * Polls every 1 ms until the menu-key pause ends.
	 */
	private void sleep()throws InterruptedException{
		while(GreatMission2E3Activity.memukeyPause()){
			this.sleep(1);
		}
	}
}
