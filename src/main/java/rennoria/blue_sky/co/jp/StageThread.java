/*
 * Runs new http() on its own thread, then marks completion under lock so getValue can hand back
 * the result field.
 */
package rennoria.blue_sky.co.jp;

import android.os.Handler;

import java.io.InputStream;

public class StageThread extends Thread{
    private Runnable listener;
    private final String STAGE_URL="http://game-host.example/";
    private boolean err;
    private String stage;
    private Object lock = new Object();
    private Handler handler;

    InputStream result;
    private boolean flag;

    public StageThread(String stage){
        this.stage=stage;
    }

    public  void run(){

        new http();

        synchronized(lock){
            flag=true;
            lock.notifyAll();
        }
    }

    public InputStream getValue() throws InterruptedException{
        synchronized(lock){
            // Blocks the caller until run has finished; the loop re-checks flag after spurious
            // wakeups.
            while(!flag){
                lock.wait();
            }

            return this.result;
        }
    }

    public void setErr(boolean err){
        this.err=err;
    }

    public boolean isErr(){
        return this.err;
    }







}
