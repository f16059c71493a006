/*
 * Holds the current player's progress and settings in one shared instance: stage numbers, points,
 * wand counts, sound, vibration and voice flags, a locale index, BGM choices and controller size.
 * Fields are plain ints set and read through accessors, apart from the stage getters, which pick a
 * field based on selectStageMode. playerDataInsert and debagPlayerData overwrite the shared
 * instance with fixed starting values and then save it through PlayerDataDao, the first by
 * inserting a row and the second by updating one.
 */
package rennoria.blue_sky.co.jp;

import android.content.Context;

public class PlayerData {
    /**
     * Created when the class loads; getInstance returns this same object on every call.
     */
    private static PlayerData playerdata = new PlayerData();

    // 真
    public final int TRUE = 1;

    private int id;
    private int stageNumber;
    private long totalPoint;
    /**
     * Decides which of stageNumber and playingStageNumber the two stage getters return.
     */
    private int selectStageMode;
    private int extraStageMode;

    // 呪文の魔法の枚数
    private int summonWand;
    private int jumpWand;
    private int stopWand;
    private int throughWand;

    private int playingStageNumber;
    private int retryCount;

    private int totalTime;
    private int music;
    private int vibration;
    private int voice;
    private int locale;
    private int allStageClear;
    private int tutorialMode;
    private int bgmType;
    private int buyBgmType1;
    private int buyBgmType2;

    private int controllerSize;

    public static PlayerData getInstance() {
        return playerdata;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setStageNumber(int stageNumber) {
        this.stageNumber = stageNumber;
    }

    public int getStageNumber() {
        // Reads the mode from the shared instance, not from this object; mode 0 returns
        // stageNumber, and any other mode defers to getPlayingStageNumber.
        return playerdata.getSelectStageMode() == 0 ? this.stageNumber : this.getPlayingStageNumber();
    }

    public void setTotalPoint(long totalPoint) {
        this.totalPoint = totalPoint;
    }

    public long getTotalPoint() {
        return totalPoint;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setMusic(int music) {
        this.music = music;
    }

    public int getMusic() {
        return music;
    }

    public void setVibration(int vibration) {
        this.vibration = vibration;
    }

    public int getVibration() {
        return vibration;
    }

    public void setVoice(int voice) {
        this.voice = voice;
    }

    public int getVoice() {
        return voice;
    }

    public void setLocale(int locale) {
        this.locale = locale;
    }

    public int getLocale() {
        return locale;
    }

    public void setSummonWand(int summonWand) {
        this.summonWand = summonWand;
    }

    public int getSummonWand() {
        return summonWand;
    }

    public void setJumpWand(int jumpWand) {
        this.jumpWand = jumpWand;
    }

    public int getJumpWand() {
        return jumpWand;
    }

    public void setStopWand(int stopWand) {
        this.stopWand = stopWand;
    }

    public int getStopWand() {
        return stopWand;
    }

    public void setThroughWand(int throughWand) {
        this.throughWand = throughWand;
    }

    public int getThroughWand() {
        return throughWand;
    }

    public void setPlayingStageNumber(int playingStageNumber) {
        this.playingStageNumber = playingStageNumber;
    }

    public int getPlayingStageNumber() {
        // Mirrors getStageNumber: mode 1 returns playingStageNumber, and any other mode defers to
        // getStageNumber, so mode 0 gives stageNumber from both getters.
        return playerdata.getSelectStageMode() == 1 ? this.playingStageNumber : this.getStageNumber();
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setAllStageClear(int allStageClear) {
        this.allStageClear = allStageClear;
    }

    public int getAllStageClear() {
        return allStageClear;
    }

    public void setTutorialMode(int tutorialMode) {
        this.tutorialMode = tutorialMode;
    }

    public int getTutorialMode() {
        return tutorialMode;
    }

    public int getBgmType() {
        return bgmType;
    }

    public void setBgmType(int bgmType) {
        this.bgmType = bgmType;
    }

    @Override
    public String toString() {
        // Lists only part of the fields, and the stage line goes through getStageNumber, so it
        // shows whichever stage field the current mode picks.
        String str = "";
        str += "id\t\t\t: " + this.getId() + "\n";
        str += "stage no\t\t: " + this.getStageNumber() + "\n";
        str += "total point\t:" + this.getTotalPoint() + "\n";
        str += "total time\t:" + this.getTotalTime() + "\n";
        str += "music\t\t:" + this.getMusic() + "\n";
        str += "viblation\t:" + this.getVibration() + "\n";
        str += "locate\t\t:" + this.getLocale() + "\n";
        str += "voice\t\t:" + this.getVoice() + "\n";
        str += "summon\t\t:" + this.getSummonWand() + "\n";
        str += "stop\t\t\t:" + this.getStopWand() + "\n";
        str += "jump\t\t\t:" + this.getJumpWand() + "\n";
        str += "through\t\t:" + this.getThroughWand();
        return str;
    }

    public int getBuyBgmType1() {
        return buyBgmType1;
    }

    public void setBuyBgmType1(int buyBgmType1) {
        this.buyBgmType1 = buyBgmType1;
    }

    public int getBuyBgmType2() {
        return buyBgmType2;
    }

    public void setBuyBgmType2(int buyBgmType2) {
        this.buyBgmType2 = buyBgmType2;
    }

    public void setSelectStageMode(int selectStageMode) {
        this.selectStageMode = selectStageMode;
    }

    /**
     * セレクトステージから今選んでいるのがエクストラステージかそうじゃないかゲッター
     *
     * @return
     */
    public int getSelectStageMode() {
        return selectStageMode;
    }

    /**
     * STAGE00の場合＝エクストラステージ
     *
     * @param extraStageMode
     */
    public void setExtraStageMode(int extraStageMode) {
        this.extraStageMode = extraStageMode;
    }

    public int getExtraStageMode() {
        return extraStageMode;
    }

    /**
     * バーチャルコントローラのサイズ
     *
     * @param size
     */
    public void setControllerSize(int size) {
        this.controllerSize = size;
    }

    public int getControllerSize() {
        return controllerSize;
    }

    /*
     * プレイヤーデータをインサートをする
     */
    public void playerDataInsert(Context context) {

        // Always resets the shared instance, whichever PlayerData object this method is called on.
        PlayerData playdata = PlayerData.getInstance();
        PlayerDataDao playdatadao = new PlayerDataDao(context);

        try {
            // 完全にリセットする。
            playdata.setId(1);
            playdata.setJumpWand(0);
            playdata.setStageNumber(-15);
            playdata.setStopWand(0);
            playdata.setSummonWand(0);
            playdata.setThroughWand(0);
            // A new player starts with 300 points and no wands.
            playdata.setTotalPoint(300L);
            playdata.setTotalTime(0);
            playdata.setVibration(1);
            playdata.setControllerSize(1);
            playdata.setVoice(1);
            playdata.setLocale(1);
            playdata.setMusic(1);
            playdata.setAllStageClear(0);
            playdata.setTutorialMode(1); // チュートリアルの設定

            playdata.setBgmType(-1);
            playdata.setBuyBgmType1(0);
            playdata.setBuyBgmType2(0);

            playdata.setSelectStageMode(0);
            playdata.setExtraStageMode(0);

            // Any exception, including one from the insert, is caught and ignored, so the
            // in-memory reset stays even if no row is saved.
            playdatadao.insert(playdata);
        } catch (Exception e) {
        }
    }

    /*
     * プレイヤーデータをデバッグ用のプレイヤーデータに変更
     */
    public void debagPlayerData(Context context) {

        // Uses the same starting values as playerDataInsert except stage number 1 and 10 summon
        // wands, and saves them by updating the existing row.
        PlayerData playdata = PlayerData.getInstance();
        PlayerDataDao playdatadao = new PlayerDataDao(context);

        try {
            // 完全にリセットする。
            playdata.setId(1);
            playdata.setJumpWand(0);
            playdata.setStageNumber(1);
            playdata.setStopWand(0);
            playdata.setSummonWand(10);
            playdata.setThroughWand(0);
            playdata.setTotalPoint(300L);
            playdata.setTotalTime(0);
            playdata.setVibration(1);
            playdata.setControllerSize(1);
            playdata.setVoice(1);
            playdata.setLocale(1);
            playdata.setMusic(1);
            playdata.setAllStageClear(0);
            playdata.setTutorialMode(1); // チュートリアルの設定

            playdata.setBgmType(-1);
            playdata.setBuyBgmType1(0);
            playdata.setBuyBgmType2(0);

            playdata.setSelectStageMode(0);
            playdata.setExtraStageMode(0);

            // Exceptions are ignored here too, so a failed update leaves memory and the database
            // out of step.
            playdatadao.update(playdata);

        } catch (Exception e) {
        }
    }
}
