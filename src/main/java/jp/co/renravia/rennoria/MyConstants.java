/*
 * Shared constants for screen size, direction signs, axis indexes, tutorial stage numbering, a
 * dialog id, and map layer names and indexes. TUTORIAL_STARTSTAGE is computed once when the class
 * loads, as -1 with the current TUTORIAL_STAGE_MAX of 1, so a later change to TUTORIAL_STAGE_MAX
 * does not update it.
 */
package jp.co.renravia.rennoria;

public class MyConstants {

    public static int CAMERA_HEIGHT;

    /**
     * Width stays 480 in both orientations; only the height differs, 320 for landscape and 640 for
     * portrait.
     */
    public static final int CAMERA_HEIGHT_LANDSCAPE	= 320;
    public static final int CAMERA_HEIGHT_PORTRAIT	= 640;
    public static final int CAMERA_WIDTH			= 480;

    public static final int NONE	= 0;
    public static final int LEFT	= -1;
    public static final int CENTER	= 1;
    public static final int RIGHT	= 1;
    public static final int UP		= -1;
    public static final int DOWN	= 1;


    public static final int X		= 0;
    public static final int Y		= 1;


    // チュートリアル
    // チュートリアルのステージ数
    public static int TUTORIAL_STAGE_MAX = 1;

    // ステージリストでのチュートリアルステージの開始位置
    public static final int TUTORIAL_STARTSTAGE = TUTORIAL_STAGE_MAX * -1;

    public static final int DIALOG_ALLOWDIAGONAL_ID = 0;

    public static final String BLOCK_LAYER_NAME		= "Block";
    public static final String DOOR_LAYER_NAME		= "Door";
    public static final String WARPDOOR_LAYER_NAME	= "WarpDoor";
    public static final String MUSIC_LAYER_NAME		= "Music";
    public static final String DUMMY_LAYER_NAME		= "Dummy";
    public static final String FADE_IN_LAYER_NAME	= "FadeIn";
    public static final String ITEM_LAYER_NAME		= "Item";
    public static final String INSTRUCTION_LAYER_NAME	= "Instruction";

    /**
     * Only five layers have an index here; WarpDoor, Music and Instruction have names but no
     * number.
     */
    public static final int DOOR_LAYER_NO		= 0;
    public static final int DUMMY_LAYER_NO		= 1;
    public static final int BLOCK_LAYER_NO		= 2;
    public static final int FADE_IN_LAYER_NO	= 3;
    public static final int ITEM_LAYER_NO		= 4;


}
