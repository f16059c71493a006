/*
 * Applies the effects of items the player touches on the tile map and runs the timed effects they
 * start. itemHitCheck or transparencyWandItemCheck reads surrounding tiles 10 and 7, itemCheckGid
 * dispatches on the tile gid to a pickup method, and the tile is then removed through the map
 * object. Each timed effect (beer, narcotics, poison, stop wand, transparency, point sprites) is a
 * Handler that re-posts itself at a fixed interval, counts ticks only while the game timer is not
 * paused, and ends after a set count. The status flags and tick counters are shared state between
 * the pickup methods and these handlers.
 */
package rennoria.blue_sky.co.jp;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.e3roid.drawable.Sprite;
import com.e3roid.drawable.tmx.TMXTile;

import rennoria.blue_sky.co.jp.shop_item.ShopItemAbstract;
import rennoria.blue_sky.co.jp.sound.Se;

/**
 * キャラクターがアイテムを取る時の判定処理とキャラクターのステータス変更
 */
public class Item {

    /**
     * The point sprites are supplied through the setters and only shown or hidden here. The
     * handlers reach them through the activity's itemObject, so they must be set there before any
     * point timer starts.
     */
    private Sprite wandPointSprite;
    Sprite itemPointSprite;
    Sprite hintBuyPointSprite;

    // ビールを取っているかどうかのフラグ
    boolean beer;

    // ヒントidの記録
    private int hintListId;

    // 麻薬を取っているかどうかのフラグ
    boolean narcotics;
    /**
     * Only stored and returned by its accessors; nothing in this class reads it.
     */
    private int narcoticsWait;

    // ポイズンを取っているかどうかのフラグ
    boolean poison;

    // アクティビティ
    private GreatMission2E3Activity activity;
    private Context context;

    // カウント (Singleton)
    private Count count = Count.getInstance();

    // 各オブジェクトの保持
    private Map mapObject;
    /**
     * These references are copied from the activity once, in the constructor.
     */
    private Player playerObject;
    private Controller controllerObject;
    private Status statusObject;


    /**
     * ストップワンドの効果が切れるまでの回数
     */
    public static final int STOP_COUNT = 50;

    /**
     * ビールを飲んでいるときのステータスタイマー
     */
    public static final int BEER_MESSAGE_WHAT = 1000;
    /**
     * Intervals are in milliseconds. With the beer limit of TEN * 2, beer lasts 20 ticks of 1000
     * ms, about 20 s of unpaused time. The *_MESSAGE_WHAT constants all share one value, but each
     * effect has its own Handler and no handleMessage reads msg.what. Re-posts use
     * obtainMessage(), which does not carry that value.
     */
    public static final int BEER_REPEAT_INTERVAL = 1000;
    private Message beerMessage;
    private boolean beerHandlerIsAlive;
    /**
     * Tick limit for the status timers: 10 ticks for narcotics and poison, twice that for beer.
     */
    private final int TEN = 10;
    private int beerTimer = 0;

    /**
     * 麻薬を取っているときのステータスタイマー
     */
    public static final int NARCOTICS_MESSAGE_WHAT = 1000;
    public static final int NARCOTICS_REPEAT_INTERVAL = 1000;
    private Message narcoticsMessage;
    private boolean narcoticsHandlerIsAlive;
    private int narcoticsTimer = 0;

    /**
     * ポイズンを取った時のステータスタイマー
     */
    public static final int POISON_MESSAGE_WHAT = 1000;
    public static final int POISON_REPEAT_INTERVAL = 1000;
    private Message poisonMessage;
    private boolean poisonHandlerIsAlive;
    private int poisonTimer = 0;

    /**
     * 動きを止めるワンドを使ったときに、回数をカウントする
     */
    public static final int STOPWAND_MESSAGE_WHAT = 1000;
    public static final int STOPWAND_REPEAT_INTERVAL = 100;
    /**
     * Static, so the count is shared by every Item instance and can be reset through the static
     * setter from anywhere.
     */
    private static int stopCount = 0;
    /**
     * Stop wand timer, 100 ms per tick. After STOP_COUNT = 50 unpaused ticks (about 5 s), it
     * clears the player's wand action and Player.stopWand, then stops re-posting. Whatever starts
     * the wand must post the first message through getStopWandHandler.
     */
    private Handler stopWandHandler = new Handler() {
        public void handleMessage(Message msg) {
            if(GreatMission2E3Activity.isActivityFinish() == false) {
                // While paused, the handler re-posts without counting, so paused time does not use
                // up the effect.
                if (GreatMission2E3Activity.timerPause()) {
                    getStopWandHandler().sendMessageDelayed(obtainMessage(), STOPWAND_REPEAT_INTERVAL);
                } else {
                    setStopCount(getStopCount() + 1);
                    if (getStopCount() >= STOP_COUNT) {
                        // The count is reset here so the next use of the wand starts from zero.
                        playerObject.setWandAction(false);
                        setStopCount(0);
                        Player.stopWand = false;
                    } else {
                        getStopWandHandler().sendMessageDelayed(obtainMessage(), STOPWAND_REPEAT_INTERVAL);
                    }
                }
            }
        }
    };

    /**
     * 透明ワンドの効果時間の処理
     */
    private Handler transparencyHandler;
    private Message transparencyMessage;
    private boolean transparencyHandlerIsAlive;
    public static final int TRANSPARENCY_MESSAGE_WHAT = 1000;
    public static final int TRANSPARENCY_REPEAT_INTERVAL = 100;
    private int transparencyCount;

    {
        // Transparency timer, 100 ms per tick, ending after 30 unpaused ticks (about 3 s). Other
        // code starts it through the exposed handler and message accessors.
        transparencyHandler = new Handler() {
            public void handleMessage(Message msg) {
                if (GreatMission2E3Activity.isActivityFinish() == false) {
                    if (GreatMission2E3Activity.timerPause()) {
                        transparencyHandler.sendMessageDelayed(obtainMessage(), TRANSPARENCY_REPEAT_INTERVAL);
                    } else {
                        transparencyCount++;
                        // 一定回数経過したら透明状態を切り替える
                        if (transparencyCount >= 30) {
                            // These flags are set before throughThrough is flipped, so the player
                            // code sees the end of the effect as it happens.
                            playerObject.preventJustCrashed = true;
                            Player.flgExectingThrough = true;
                            playerObject.setWandAction(false);
                            transparencyCount = 0;
                            setTransparencyHandlerIsAlive(false);
                            // This toggles the flag rather than clearing it, so the state after
                            // the timer depends on its value when the timer ends.
                            playerObject.setThroughWand(!playerObject.isThroughWand());
                        } else {
                            transparencyHandler.sendMessageDelayed(obtainMessage(), TRANSPARENCY_REPEAT_INTERVAL);
                        }
                    }
                }
            }
        };
    }

    /**
     * アイテムポイントの隠す
     */
    public static final int ITEMPOINT_MESSAGE_WHAT = 1000;
    public static final int ITEMPOINT_REPEAT_INTERVAL = 100;
    /**
     * All three point-sprite timers share this limit: 5 ticks of 100 ms, about 0.5 s visible.
     */
    public static final int ITEM_POINT_DELETE_COUNT = 5;
    private Handler itemPointHandler;
    private int itemDeleteCount = 0;
    /**
     * Guards the item-point timer so that only one message chain runs at a time.
     */
    boolean itemPointHandlerIsAlive;

    /**
     * ワンドポイントの隠す
     */
    public static final int WAND_POINT_MESSAGE_WHAT = 1000;
    private int wandPointDeleteCount = 0;
    private Handler wandPointHandler;

    /**
     * ヒント購入ポイントのタイマー
     */
    public static final int HINT_POINT_MESSAGE_WHAT = 1000;
    private int hintPointDeleteCount = 0;
    private Handler hintBuyPointHandler;

    /**
     *  鍵を持っているかどうかのフラグ
     */
    public boolean key;

    public Item(GreatMission2E3Activity activity) {
        // The activity must already hold its map, player, controller and status objects, because
        // they are read only once here. Any that are still null stay null in this Item.
        this.activity = activity;

        context = activity.getContext();

        mapObject = activity.mapObject;
        playerObject = activity.playerObject;
        controllerObject = activity.controllerObject;
        statusObject = activity.statusObject;
    }

    /**
     * アイテムポイント消すタイマースタート
     */
    void itemHadlerStartCheck() {
        // If the timer is already running, the countdown is restarted instead of posting a second
        // message. For example, a pickup at tick 3 keeps the sprite up for 5 more ticks from then.
        if (!itemPointHandlerIsAlive) {
            itemPointHandlerIsAlive = true;
            activity.itemObject.itemPointSprite.setVisible(true);
            Message message = new Message();
            message.what = ITEMPOINT_MESSAGE_WHAT;
            itemPointHandler.sendMessageDelayed(message, ITEMPOINT_REPEAT_INTERVAL);
        } else {
            itemDeleteCount = 0;
        }
    }

    /**
     * アイテムポイントの制御
     */
    {
        itemPointHandler = new Handler() {
            public void handleMessage(Message msg) {
                // Unlike the status timers, this handler does not check isActivityFinish. It only
                // pauses its counting.
                if (GreatMission2E3Activity.timerPause()) {
                    itemPointHandler.sendMessageDelayed(obtainMessage(), ITEMPOINT_REPEAT_INTERVAL);
                } else {
                    itemDeleteCount++;
                    if (itemDeleteCount >= ITEM_POINT_DELETE_COUNT) {
                        itemPointHandlerIsAlive = false;
                        itemDeleteCount = 0;
                        activity.itemObject.itemPointSprite.setVisible(false);
                    } else {
                        itemPointHandler.sendMessageDelayed(obtainMessage(), ITEMPOINT_REPEAT_INTERVAL);
                    }
                }
            }
        };
    }
    /**
     * ワンドポイント表示のタイマースタート
     */
    public void startWandPointHandler() {
        // ポイント表示
        activity.itemObject.getWandPointSprite().setVisible(true);
        // There is no running flag here, so each call posts a new message to the same handler.
        Message msg = new Message();
        msg.what = WAND_POINT_MESSAGE_WHAT;
        wandPointHandler.sendMessageDelayed(msg, 100);
    }

    /**
     * ワンドポイントの制御
     */
    {
        wandPointHandler = new Handler() {
            public void handleMessage(Message msg) {
                if (GreatMission2E3Activity.timerPause()) {
                    wandPointHandler.sendMessageDelayed(obtainMessage(), 100);
                } else {
                    wandPointDeleteCount++;
                    // 消す
                    if (wandPointDeleteCount >= ITEM_POINT_DELETE_COUNT) {
                        wandPointDeleteCount = 0;
                        activity.itemObject.getWandPointSprite().setVisible(false);
                    } else {
                        wandPointHandler.sendMessageDelayed(obtainMessage(), 100);
                    }
                }
            }
        };
    }

    /**
     * ヒントタイマースタート
     */
    public void startHintBuypointHandler() {
        // ポイント表示
        activity.playerObject.setPointDraw(true);
        activity.itemObject.hintBuyPointSprite.setVisible(true);
        // The hint counter increases on every call, whether or not a hint timer is already
        // running.
        count.setHintCount(count.getHintCount() + 1);
        Message msg = new Message();
        msg.what = HINT_POINT_MESSAGE_WHAT;
        hintBuyPointHandler.sendMessageDelayed(msg, 100);
    }

    /**
     * ヒントポイント消す
     */
    {
        hintBuyPointHandler = new Handler() {
            public void handleMessage(Message msg) {
                if (GreatMission2E3Activity.timerPause()) {
                    hintBuyPointHandler.sendMessageDelayed(obtainMessage(), 100);
                } else {
                    hintPointDeleteCount++;
                    // 消す
                    if (hintPointDeleteCount >= ITEM_POINT_DELETE_COUNT) {
                        hintPointDeleteCount = 0;
                        activity.itemObject.hintBuyPointSprite.setVisible(false);
                    } else {
                        hintBuyPointHandler.sendMessageDelayed(obtainMessage(), 100);
                    }
                }
            }
        };
    }


    /**
     * プレイヤーのステータスの初期化
     */
    void playerStatusInitilize() {
        // Only the flags are cleared here; CX, FPS and the icons are left as they are. Any running
        // status handler sees its cleared flag on its next tick and runs its end branch. For
        // narcotics, that end branch restores FPS 15. For beer, beerInisilize then finds beer
        // already false and leaves CX unchanged.
        setBeer(false);
        setPoison(false);
        setNarcotics(false);
    }

    /**
     * 主人公アイテムヒット判定
     */
    void itemHitCheck() {
        // One boolean per surrounding tile, true where the tile carries the ITEM tag. The array
        // must cover index 10 for the checks below.
        boolean[] itemValues = mapObject.xmlTagValue(playerObject.playerSurroundingsTile, playerObject.XML_TAG_INDEX.get("ITEM"), false);

        // プレイヤーの周りにあるアイテムの判定
        if (itemCheckPoint(itemValues, 10)) {
            // The effect is applied before deleteItem, which reads the same tile's gid again to
            // decide whether to remove it.
            itemCheckGid(playerObject.playerSurroundingsTile[10].getGID());
            // アイテムタイル削除
            deleteItem(10);
        }
        if (itemCheckPoint(itemValues, 7)) {
            itemCheckGid(playerObject.playerSurroundingsTile[7].getGID());
            // アイテムタイル削除
            deleteItem(7);
        }
    }

    /**
     * アイテムだったらtrue返す
     * @param tiles タイル
     * @param checkPoint チェックするタイルのpoint
     */
    private boolean transparencyWandItemCheckPoint(TMXTile[] tiles, int checkPoint) {
        // Goes by gid alone, not by the ITEM tag, and accepts only 193, 194 and 195.
        boolean r = false;
        int gid = tiles[checkPoint].getGID();

        if (gid == 193 || gid == 194 || gid == 195) {
            r = true;
        }
        return r;
    }

    /**
     * アイテム削除
     * @param deletePoint 削除する場所
     */
    private void deleteItem(int deletePoint) {

        // Only gids 193 to 203 inclusive are removed. For example, gid 208 still triggers getMap
        // through itemCheckGid, but its tile stays on the map.
        if (playerObject.playerSurroundingsTile[deletePoint].getGID() >= 193 && playerObject.playerSurroundingsTile[deletePoint].getGID() <= 203) {
            mapObject.item(playerObject.getPlayerSurroundingsTile(), deletePoint);
        }
    }

    /**
     * アイテムがあるかどうか
     * ＠param values アイテムタグの値
     * @param checkPoint チェックポイント
     */
    private boolean itemCheckPoint(boolean[] values, int checkPoint) {
        boolean r = false;

        // Throws if checkPoint is outside the array; callers pass only 7 and 10.
        if (values[checkPoint]) {
            r = true;
        }
        return r;
    }

    /**
     * 透明ワンドに当たった時の処理
     */
    public void transparencyWandItemCheck() {

        // アイテムタイルがあったかどうかの判定
        if (transparencyWandItemCheckPoint(playerObject.playerSurroundingsTile, 10)) {
            // アイテム処理
            itemCheckGid(playerObject.playerSurroundingsTile[10].getGID());
            // アイテムタイル削除
            mapObject.item(playerObject.getPlayerSurroundingsTile(), 10);
        }
        // No gid range check is needed before removal, because the check point already limits the
        // gid to 193 to 195. Gids 194 and 195 match no case in itemCheckGid, so those tiles are
        // only removed.
        if (transparencyWandItemCheckPoint(playerObject.playerSurroundingsTile, 7)) {
            itemCheckGid(playerObject.playerSurroundingsTile[7].getGID());

            // アイテムタイル削除
            mapObject.item(playerObject.getPlayerSurroundingsTile(), 7);
        }
    }

    /**
     * アイテムのgidに応じた処理
     * @param gid アイテムのgid
     */
    public void itemCheckGid(int gid) {
        // アイテムのステータスチェック
        switch (gid) {
            // Gids without a case (such as 194, 195, 199 or 201 to 207) apply no effect.
            case 193:
                getKey(); break;
            case 196:
                getBeer(); break;
            case 197:
                getNarcotics(); break;
            case 198:
                getPoison(); break;
            case 200:
                getCoolierWand(); break;
            case 208:
                getMap(); break;
            case 209:
                getGuideBook(); break;
        }
        // Only the beer, narcotics and poison gids (196 to 198) show the item point sprite.
        if (gid >= 196 && gid <= 198) {
            activity.itemObject.itemHadlerStartCheck();
        }
    }

    /**
     * 鍵をゲットする
     */
    private void getKey() {
        Se.getInstance().se(4);
        // Public flag; nothing in this class clears it, not even playerStatusInitilize.
        key = true;
        activity.controllerObject.getKey().setVisible(true);
    }


    /**
     * コインワンドをゲットする
     */
    private void getCoolierWand() {
        Se.getInstance().se(3);
        // アイテム処理
        ShopItemAbstract shopitem = ShopItemAbstract.setBuyItem(context, ShopItemAbstract.getitemId(200));
        shopitem.setEditMedal(1);
        shopitem.setCoinwand(controllerObject);
    }

    /**
     * マップアイテムをゲットする
     */
    private void getMap() {

        HintNumber hintNumber = new HintNumber();
        HintDao hintDao = new HintDao(activity);
        // マップ種別を選択
        Hint hint = hintDao.selectByStageHint(Integer.toString(statusObject.getStageNum()),
                hintNumber.getModeMapNumber());
        if (hint == null) {
            // 通知を表示
            controllerObject.getNotice().setVisible(true);
        }
    }

    /**
     * ガイドブックアイテムゲット
     */
    private void getGuideBook() {
        HintNumber hintNumber = new HintNumber();
        HintDao hintDao = new HintDao(activity);
        // ガイド種別を選択
        Hint hint = hintDao.selectByStageHint(Integer.toString(statusObject.getStageNum()),
                hintNumber.getModeGuideNumber());
        if (hint == null) {
            // 通知を表示
            controllerObject.getNotice().setVisible(true);
        }
    }

    /**
     * ビール解除
     */
    private void beerInisilize() {
        if (isBeer()) {
            // Negates CX only while beer is set, and clears the flag right after. Repeated calls
            // therefore cannot flip CX back a second time.
            controllerObject.setCX(-controllerObject.getCX());
            setBeer(false);
        }
    }

    /**
     * ビールアイテムゲット
     */
    private void getBeer() {
        Se.getInstance().se(3);
        // ポイント表示
        playerObject.setPointDraw(true);
        // The beer counter increases on every pickup, even while a beer timer is already running.
        count.setBeerCount(count.getBeerCount() + 1);
        setBeer(true);
        // 他のステータスを解除
        setNarcotics(false);
        setPoison(false);

        controllerObject.getBeer().setVisible(true);

        playerObject.speedUpCheck();

        // A pickup while the timer is running does not reset beerTimer. For example, a second beer
        // at tick 15 leaves only 5 more ticks.
        if (!beerHandlerIsAlive) {
            beerHandlerIsAlive = true;
            beerMessage = new Message();
            beerMessage.what = BEER_MESSAGE_WHAT;
            beerHandler.sendMessageDelayed(beerMessage, BEER_REPEAT_INTERVAL);
        }
    }

    /**
     * ビールの処理
     */
    private Handler beerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(GreatMission2E3Activity.isActivityFinish() == false) {
                if (GreatMission2E3Activity.timerPause()) {
                    beerHandler.sendMessageDelayed(obtainMessage(), BEER_REPEAT_INTERVAL);
                } else {
                    beerTimer++;
                    // The timer continues only while under 20 ticks and while beer is still set. A
                    // narcotics or poison pickup clears beer through beerInisilize, so the timer
                    // ends on its next tick.
                    if (beerTimer < TEN * 2 && isBeer()) {
                        beerHandler.sendMessageDelayed(obtainMessage(), BEER_REPEAT_INTERVAL);
                    } else {
                        beerHandlerIsAlive = false;
                        // The CX sign is restored before the icon is hidden. If beer was already
                        // cleared elsewhere, this call does nothing.
                        beerInisilize();
                        controllerObject.getBeer().setVisible(false);
                        beerTimer = 0;
                    }
                }
            }
        }
    };

    /**
     * 麻薬アイテムゲット
     */
    private void getNarcotics() {
        Se.getInstance().se(3);
        // ポイント表示
        playerObject.setPointDraw(true);
        count.setNarcoticsCount(count.getNarcoticsCount() + 1);
        setNarcotics(true);
        controllerObject.getNarcotics().setVisible(true);
        setPoison(false);
        beerInisilize();

        // FPS drops to 5 for the effect, and the narcotics handler's end branch raises it back to
        // 15.
        statusObject.setFPS(5);

        playerObject.speedUpCheck();
        playerObject.setFpsChange(true);

        // As with beer, a repeat pickup neither restarts nor extends the running 10-tick timer.
        if (!narcoticsHandlerIsAlive) {
            narcoticsHandlerIsAlive = true;
            narcoticsMessage = new Message();
            narcoticsMessage.what = NARCOTICS_MESSAGE_WHAT;
            narcoticsHandler.sendMessageDelayed(narcoticsMessage, NARCOTICS_REPEAT_INTERVAL);
        }
    }

    /**
     * 麻薬を取った時の処理
     */
    private Handler narcoticsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // アプリが閉じられていたら何もしない
            if(GreatMission2E3Activity.isActivityFinish() == false){
                if(GreatMission2E3Activity.timerPause()) {
                    narcoticsHandler.sendMessageDelayed(obtainMessage(), NARCOTICS_REPEAT_INTERVAL);
                } else {
                    narcoticsTimer++;
                    // The flag is read through the activity's itemObject. Clearing it there (for
                    // example by a beer or poison pickup) ends the effect on the next tick.
                    if (narcoticsTimer < TEN && activity.itemObject.isNarcotics()) {
                        narcoticsHandler.sendMessageDelayed(obtainMessage(), NARCOTICS_REPEAT_INTERVAL);
                    } else {
                        narcoticsHandlerIsAlive = false;
                        activity.itemObject.setNarcotics(false);
                        playerObject.setFpsChange(true);
                        controllerObject.getNarcotics().setVisible(false);
                        // FPS is restored together with setFpsChange(true), so the player sees the
                        // frame-rate change.
                        statusObject.setFPS(15);
                        narcoticsTimer = 0;
                    }
                }
            }
        }
    };

    /**
     * ポイズンアイテムゲット
     */
    private void getPoison() {
        Se.getInstance().se(3);
        // ポイント表示
        playerObject.setPointDraw(true);
        count.setPoisonCount(count.getPoisonCount() + 1);
        setPoison(true);
        // 他のステータスを解除
        setNarcotics(false);
        // Unlike narcotics, beer is ended through beerInisilize, so its CX sign is restored right
        // away.
        beerInisilize();

        controllerObject.getPoison().setVisible(true);

        playerObject.speedUpCheck();

        if (!poisonHandlerIsAlive) {
            poisonHandlerIsAlive = true;
            poisonMessage = new Message();
            poisonMessage.what = POISON_MESSAGE_WHAT;
            poisonHandler.sendMessageDelayed(poisonMessage, POISON_REPEAT_INTERVAL);
        }
    }

    /**
     * ポイズンの処理
     */
    private Handler poisonHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(GreatMission2E3Activity.isActivityFinish() == false){
                if (GreatMission2E3Activity.timerPause()) {
                    poisonHandler.sendMessageDelayed(obtainMessage(), POISON_REPEAT_INTERVAL);
                } else {
                    poisonTimer++;
                    // Ends after 10 ticks of 1000 ms, about 10 s unpaused, or as soon as poison is
                    // cleared.
                    if (poisonTimer < TEN && activity.itemObject.isPoison()) {
                        poisonHandler.sendMessageDelayed(obtainMessage(), POISON_REPEAT_INTERVAL);
                    } else {
                        poisonHandlerIsAlive = false;
                        activity.itemObject.setPoison(false);
                        controllerObject.getPoison().setVisible(false);
                        poisonTimer = 0;
                    }
                }
            }
        }
    };

    /**
     * Setter Getter
     */
    public void setWandPointSprite(Sprite wandPointSprite) {
        this.wandPointSprite = wandPointSprite;
    }

    public Sprite getWandPointSprite() {
        return wandPointSprite;
    }

    public void setItemPointSprite(Sprite itemPointSprite) {
        this.itemPointSprite = itemPointSprite;
    }

    public Sprite getItemPointSprite() {
        return itemPointSprite;
    }

    public void setHintBuyPointSprite(Sprite hintBuyPointSprite) {
        this.hintBuyPointSprite = hintBuyPointSprite;
    }

    public Sprite getHintBuyPointSprite() {
        return hintBuyPointSprite;
    }

    public void setBeer(boolean beer) {
        this.beer = beer;
    }

    public boolean isBeer() {
        return beer;
    }

    public void setHintListId(int hintListId) {
        this.hintListId = hintListId;
    }

    public int getHintListId() {
        return hintListId;
    }

    public void setNarcotics(boolean narcotics) {
        this.narcotics = narcotics;
    }

    public boolean isNarcotics() {
        return narcotics;
    }

    public void setNarcoticsWait(int narcoticsWait) {
        this.narcoticsWait = narcoticsWait;
    }

    public int getNarcoticsWait() {
        return narcoticsWait;
    }

    public void setPoison(boolean poison) {
        this.poison = poison;
    }

    public boolean isPoison() {
        return poison;
    }

    public static void setStopCount(int stopCount) {
        // Static, so this resets or changes the stop-wand count seen by every Item instance and by
        // the running stop-wand handler.
        Item.stopCount = stopCount;
    }

    public static int getStopCount() {
        return stopCount;
    }

    public void setStopWandHandler(Handler stopWandHandler) {
        this.stopWandHandler = stopWandHandler;
    }

    public Handler getStopWandHandler() {
        return stopWandHandler;
    }

    public void setTransparencyHandlerIsAlive(boolean transparencyHandlerIsAlive) {
        this.transparencyHandlerIsAlive = transparencyHandlerIsAlive;
    }

    public boolean isTransparencyHandlerIsAlive() {
        return transparencyHandlerIsAlive;
    }

    public void setTransparencyMessage(Message transparencyMessage) {
        this.transparencyMessage = transparencyMessage;
    }

    public Message getTransparencyMessage() {
        return transparencyMessage;
    }

    public void setTransparencyHandler(Handler transparencyHandler) {
        this.transparencyHandler = transparencyHandler;
    }

    public Handler getTransparencyHandler() {
        return transparencyHandler;
    }


}
