/*
 * Measures wall-clock milliseconds between timingStart and timingEnd and logs them at debug level
 * under a tag built from the name.
 */
package rennoria.blue_sky.co.jp;

import android.util.Log;

public class Timing {

	private String name;
	private long startTime;
	private long endTime;
	
    public void timingStart(String name) {
    	this.name = name;
    	startTime = System.currentTimeMillis();
    }
    
    public void timingEnd() {
    	endTime = System.currentTimeMillis();
    	long timing = endTime - startTime;
        Log.d("****************" + name + "Time********************************", Long.toString(timing));
    }

}
