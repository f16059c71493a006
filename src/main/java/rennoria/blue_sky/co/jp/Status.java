/*
 * Holds per-screen settings for the game loop: a fixed 480 by 320 canvas size, the device's pixel
 * size and scaledDensity read from DisplayMetrics in the constructor, and mutable speed, FPS,
 * update, loading and stage number values.
 */
package rennoria.blue_sky.co.jp;

import android.util.DisplayMetrics;

public class Status {

    /**
     * Fixed logical size returned by getWIDTH and getHEIGHT whatever the real display is.
     */
    private static final int WIDTH = 480;
    private static final int HEIGHT = 320;

    public static final int NOMAL_SPEED = 10; // 移動速度(通常)
    /**
     * Not applied here; it takes effect only if passed to setFPS.
     */
    public static final int ABNORMALITY_FPS = 5; // FPS(異常時)
    private int SPEED = NOMAL_SPEED; // 移動速度
    public static final int NOMAL_FPS = 15;
    private int FPS = NOMAL_FPS; // FPS(通常)

    private int displayWidth;  //  画面の横幅
    private int displayHeight; // 画面の縦幅
    private float scaled;  //画面の縮尺
    private boolean FLG_CLICK_MENU; //メニューをクリックしたかどうかのフラグ

    private boolean updating=false;     //スレッドの動作フラグ
    /**
     * Starts true, so the loading screen flag stays on until setStageLoading(false) is called.
     */
    private boolean FLG_LOADING=true;	//表示するかどうかのフラグ

    /**
     * Starts at stage 1 until setStageNum is called.
     */
    private int stageNum=1;              //ステージ番号

    // コンストラクタ
    public Status(DisplayMetrics disp){
        setDISPLAYWIDTH(disp.widthPixels);
        setDISPLAYHEIGHT(disp.heightPixels);
        setScaled(disp.scaledDensity);
    }

    // キャンバスサイズ取得
    public int getWIDTH() {
        return WIDTH;
    }
    public int getHEIGHT() {
        return HEIGHT;
    }

    // ディスプレイサイズ取得
    public void setDISPLAYWIDTH(int width){
        this.displayWidth=width;
    }
    public int getDISPLAYWIDTH(){
        return displayWidth;
    }
    public void setDISPLAYHEIGHT(int height){
        this.displayHeight=height;
    }
    public int getDISPLAYHEIGHT(){
        return displayHeight;
    }

    //ディスプレイ縮尺
    public void setScaled(float scaled){
        this.scaled=scaled;
    }
    public float getScaled(){
        return scaled;
    }

    // スピードの取得と変更
    public void setSPEED(int s){
        SPEED=s;
    }
    public int getSPEED(){
        return SPEED;
    }

    // FPSの取得と変更
    public void setFPS(int f){
        FPS=f;
    }
    public int getFPS(){
        return FPS;
    }

    //スレッドの動作フラグを取得と変更
    public void setUpdating(boolean u){
        updating=u;
    }
    public boolean isUpdating(){
        return updating;
    }

    //NowLoading画面を表示するかどうかのフラグの取得と変更
    public void setStageLoading(boolean s){
        FLG_LOADING=s;
    }
    public boolean isStageLoading(){
        return FLG_LOADING;
    }

    //ステージ番号を取得と変更
    public void setStageNum(int num){
        stageNum=num;
    }
    public int getStageNum(){
        return stageNum;
    }


}
