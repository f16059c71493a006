/*
 * Plays the disappearing animation on tiles that are being deleted. It runs three passes; each
 * advances the gid and atlas column of tiles in the accepted ranges and drops the others, then
 * waits for the map's animation speed. Finally, tiles still in range become empty, with gid 0 and
 * atlas 0, and their delete-check flag in the Map is cleared. The pause and stop-wand waits match
 * the other tile animations.
 */
package rennoria.blue_sky.co.jp;

import com.e3roid.drawable.tmx.TMXTile;

import java.util.ArrayList;

public class MapTileDisappearsAnimation extends Thread{
	
	private Map mapObject;
	private ArrayList<TMXTile> deleteObjectList;
	private boolean isStopWand;
	
	public MapTileDisappearsAnimation(Map map, ArrayList<TMXTile> deleteObjectList){
		this.mapObject = map;
		this.deleteObjectList = deleteObjectList;
	}
	
	public void run(){
		
		for(int j=0; j<3; j++){
			
				while(GreatMission2E3Activity.objectActionPause()){
					this.stopWand();
				}
				
				// When the activity is finishing, passes are skipped but objectAnimationFinalize
				// still clears the remaining tiles.
				if(GreatMission2E3Activity.isActivityFinish() == false){
					this.objectAnimation();
				}
		}
		
		this.objectAnimationFinalize();
	}
	
	private void objectAnimationFinalize(){

	    boolean delete_Object[][] = mapObject.getObjectDeletecheck();

			for(int i=0; i<deleteObjectList.size(); i++){

				 TMXTile tile = deleteObjectList.get(i);
				// Only tiles still in range are emptied and have their flag reset. A tile that
				// left the list in objectAnimation keeps its delete-check flag.
				if(this.objectGidCheck(tile.getGID())){
					tile.setGID(0);
					tile.setAtlas(0,0);
					// Example: a tile that starts at 13 ends at 16 after three passes, so it is
					// emptied and its flag is reset.
					delete_Object[tile.getRow()][tile.getColumn()] = false;
				}

	     }
	    mapObject.setObjectDeletecheck(delete_Object);
	    deleteObjectList.removeAll(deleteObjectList);
	    deleteObjectList = null;
	}


	private void objectAnimation(){

		for(int i=0; i<deleteObjectList.size(); ){

			int gid = 0;
			TMXTile tile = (TMXTile) deleteObjectList.get(i);

			gid = tile.getGID();
			if(this.objectGidCheck(gid)){

				tile.setGID(++gid);
				tile.setAtlas(tile.getAtlasColumn() + 1, tile.getAtlasRow());
				i++;
			}else{
				deleteObjectList.remove(i);
			}
		}

		stop(Map.getObjectAnimationSpeed());
	}

	private boolean objectGidCheck(int gid){

		boolean flg = false;
		// Accepts 109 to 120 and 13 to 30; a tile stepped to 31 or 121 fails the next check and is
		// removed.
		if((gid >= 109 && gid <= 120) || (gid >= 13 && gid <= 30)){
			flg = true;
		}
		return flg;
	}

	private void stopWand(){
		if(Player.stopWand == true && isStopWand == false){
			isStopWand = true;
			// (50 - stop count) x 100 ms; a stop count of 45 gives 500 ms, or 5 slices of 100 ms.
			int stopTime = (50 - Item.getStopCount()) * 100;
			this.stop(stopTime);
			isStopWand = false;
		}
	}

	private void stop(int stopTime){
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
	
	private void sleep()throws InterruptedException{
		while(GreatMission2E3Activity.memukeyPause()){
			this.sleep(1);
		}
	}
}
