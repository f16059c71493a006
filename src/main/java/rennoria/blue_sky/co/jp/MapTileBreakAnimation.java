/*
 * Plays the break animation on a list of tiles, which are changed directly. An empty list ends the
 * thread at once. Otherwise it runs four passes; each advances the gid and atlas column of tiles
 * in the break ranges, drops the others, and then waits for the map's animation speed. Tiles still
 * in range afterwards are set to gid 0 and atlas 0. The pause and stop-wand waits work as in the
 * other tile animations.
 */
package rennoria.blue_sky.co.jp;

import com.e3roid.drawable.tmx.TMXTile;

import java.util.ArrayList;

public class MapTileBreakAnimation extends Thread {

	private ArrayList<TMXTile> tileList;
	private boolean isStopWand;

	public MapTileBreakAnimation(ArrayList<TMXTile> tileList){
		this.tileList = tileList;
	}

	public void run(){
			if(tileList.size() != 0){

				for(int i=0; i<4; i++){

					while(GreatMission2E3Activity.objectActionPause()){
						this.stopWand();
					}
					for(int j=0; j<tileList.size();){

						TMXTile tile = tileList.get(j);
						int gid = tile.getGID();

						if(this.objectGidCheck(gid)){

							tile.setGID(++gid);
							tile.setAtlas(tile.getAtlasColumn() + 1, tile.getAtlasRow());
							j++;
						}else{
							tileList.remove(j);
						}
					}
					int time = Map.getObjectAnimationSpeed();
					this.stop(time);

				}

				// Example: a tile that starts at 49 reaches 53 after four passes; it is still in
				// range, so it is cleared here.
				for(int i=0; i<tileList.size(); i++){
					TMXTile tile = tileList.get(i);
					if(this.objectGidCheck(tile.getGID())){
						tile.setGID(0);
						tile.setAtlas(0, 0);
					}
				}
				tileList.removeAll(tileList);
				tileList = null;
			}
	}

	private boolean objectGidCheck(int gid){

		boolean flg = false;

		// Accepts 133 to 138 and 49 to 66; a tile leaves the list once it steps past either range.
		if((gid >= 133 && gid <= 138) || (gid >= 49 && gid <= 66)){
			flg = true;
		}
		return flg;
	}

	private void stopWand(){
		if(Player.stopWand == true && isStopWand == false){
			isStopWand = true;
			// Same freeze rule as in the other tile animations: (50 - stop count) x 100 ms, run in
			// 100 ms slices.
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
