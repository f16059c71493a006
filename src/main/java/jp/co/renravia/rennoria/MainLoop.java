/*
 * Drives the per-tick game logic from a repeating AndEngine timer, and each tick resets the
 * timer's interval from the measured frame rate. On each tick where the window has focus, it moves
 * falling objects and refreshes the tiles around the stick man. It then runs the fade and crumble
 * steps and takes either the through-wand path or the normal path. The normal path checks for a
 * finished stage, then for collisions, and only then, in the cancellation state, picks the next
 * animation from automatic checks, buttons and the digital controller. The map's stop-wand flag is
 * shared state: it pauses falling objects and the fade and crumble reserves, collisions and the
 * crash dialog set it, and a tick count or crash() clears it. Dialogs and the finger hint are
 * posted to the UI thread.
 */
package jp.co.renravia.rennoria;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import rennoria.blue_sky.co.jp.R;
import rennoria.blue_sky.co.jp.StageClearActivity;
import rennoria.blue_sky.co.jp.StageRetryActivity;
import rennoria.blue_sky.co.jp.TutorialEndActivity;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

public class MainLoop {
    private static final String TAG = "MainLoop";


    /**
     * Initial timer interval in seconds, 1/30 or about 33 ms; the callback replaces it on every
     * tick from the measured frame rate.
     */
    private static final float FPS = 1f / 30f;
    /**
     * The callback changes its own interval through this field on every tick, so the constructor
     * assigns it before any tick can fire.
     */
    public TimerHandler mTimerHandler;



    private GreatMission2SimpleLayoutGameActivity mActivity;                                // メインアクティビティ

    private MyPreference mMyPreference;                                                        // プリファレンス

    /**
     * Tick counter for the surroundings refresh; with fadeWaitm at 0 the counter goes 1, reset to
     * 0, back to 1, so the refresh runs on every tick.
     */
    private int fadeWait = 1;                                                                // フェイスイン・アウト用ウェイト
    private final int fadeWaitm = 0;                                                        // フェイスイン・アウト開始ウェイト調整値

    /**
     * Tick counter for falling objects, compared with fallWaitm.
     */
    private int fallWait = 0;                                                                // 上から落ちる用ウェイト
    private int fallWaitm = 1;                                                                // 上から落ちる用ウェイト調整値

    private int mGameMode;                                                                    // ゲームモード
    private int mInternalStageNo;                                                            // 現在のステージ番号
    private int mStageMode;                                                                    // ステージモード

    private GameButton mButton;                                                                // ゲームボタン
    private TMap mTMap;                                                                        // マップクラス
    private StickMan mStickMan;                                                                // スティックマンベース
    private DigitalController mDigitalController;                                            // コントローラー
    private MyMusic mMyMusic;                                                                // マイ音楽オブジェクト

    private Context context;

    /**
     * Animation picked on the last input pass, kept between ticks. -1 means no check matched, and
     * 0 is the default animation that cancellation() falls back to.
     */
    private int changeAnimationNo = 8;                                                        // 変更するアニメーション番号
    /**
     * Animation queued when the stop wand is hit outside the cancellation state; -1 means nothing
     * is queued. It is played and cleared on the next tick where isCancellation() is true.
     */
    private int operation_reserve = -1;                                                        // 操作予約用

    /**
     * Starts at 0 and becomes 1 when the buy button of the crash dialog is pressed; at 1,
     * cancelling that dialog no longer calls crash().
     */
    private int mGraceCollision;                                                            // 猶予衝突状態

    /**
     * Compared with mInternalStageNo on a clear in stage mode 0; at -1, every stage number of 0 or
     * more leads to TutorialEndActivity.
     */
    private int STAGE_NO_TUTORIAL_END = -1;                                                    // チュートリアル終了の条件とするステージ番号

    /**
     * Stores the collaborators and builds the repeating timer; the game logic runs only when the
     * engine fires mTimerHandler.
     */
    public MainLoop(GreatMission2SimpleLayoutGameActivity pActivity,
                    int pGameMode,
                    int pStageMode,
                    int pInternalStageNo,
                    MyPreference pMyPreference,
                    GameButton pButton,
                    TMap pTMap,
                    StickMan pStickMan,
                    DigitalController pDigitalController,
                    MyMusic pMyMusic) {

        // セットする
        mActivity = pActivity;
        mGameMode = pGameMode;
        mStageMode = pStageMode;
        mInternalStageNo = pInternalStageNo;
        // The application context is used in finishCheck() to start the result screens, which is
        // why those intents carry FLAG_ACTIVITY_NEW_TASK.
        context = pActivity.getApplicationContext();
        mMyPreference = pMyPreference;
        mButton = pButton;
        mTMap = pTMap;
        mStickMan = pStickMan;
        mDigitalController = pDigitalController;

        mMyMusic = pMyMusic;


        mTimerHandler = new TimerHandler(FPS, true, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {

                // FPSが低いほどタイマー間隔を長くする
                float fps = mActivity.getFpsCounter().getFPS();
                // Maps the measured frame rate to the next interval. Below 30 fps it waits 1/18 s
                // (about 56 ms); 30 to 34 gives 1/21 s, 35 to 39 gives 1/24 s, 40 to 44 gives 1/27
                // s, and 45 or more gives 1/30 s. For example, a reading of 37 fps sets about 42
                // ms.
                float setFps = 30;
                if (fps < setFps) {
                    mTimerHandler.setTimerSeconds(1 / (setFps - 12));
                } else if (fps < setFps + 5) {
                    mTimerHandler.setTimerSeconds(1 / (setFps - 9));
                } else if (fps < setFps + 10) {
                    mTimerHandler.setTimerSeconds(1 / (setFps - 6));
                } else if (fps < setFps + 15) {
                    mTimerHandler.setTimerSeconds(1 / (setFps - 3));
                } else {
                    mTimerHandler.setTimerSeconds(1 / setFps);
                }

                // アクティブの時だけ処理をする
                if (mActivity.hasWindowFocus() == false) {
                    return;
                }

                /******** 上から落下する処理 ********/
                if (mTMap.ismStopWand() == false) {
                    // With fallWaitm at 1, the counter runs 0 and 1 without firing, fires at 2 and
                    // resets; after that it fires on every second unpaused tick, for example on
                    // ticks 3, 5 and 7.
                    if (fallWait > fallWaitm) {
                        fallWait = 0;

                        mTMap.objectFall();

                        mTMap.objectMove();
                    }
                    fallWait++;
                }

                /******** アイテムの状態の判断に使うタイルセットの更新 ********/
                if (fadeWait > fadeWaitm) {
                    fadeWait = 0;
                    mStickMan.setPosition();
                    mStickMan.setmTileAround(mTMap.getTileAround(mStickMan, StickMan.AROUNDROWS, StickMan.AROUNDCOLS, StickMan.AROUNDSTARTX, StickMan.AROUNDSTARTY));

                    mStickMan.setmCollision(mTMap.numericalObstacle(mStickMan.getmTileAround(), TMap.COLLISION));
                    mStickMan.setmLadder(mTMap.numericalObstacle(mStickMan.getmTileAround(), TMap.LADDER));

                    mTMap.objectFadeIn();

                    mTMap.objectFadeOut();

                    mTMap.objectCrumble();              // オブジェクトの崩壊状態を見る
                }
                fadeWait++;

                // While the through wand is active, the finish and collision checks in
                // normalProcess() are skipped entirely.
                if (mStickMan.isThroughWandProcessed()) {
                    // すり抜け有効状態の場合
                    throughWandProcess();
                } else {
                    // 通常の状態の場合

                    // 全体ロジック
                    normalProcess();
                }
            }
        });
    }

    /**
     * 通常時の処理
     */
    private void normalProcess() {
        // 終了チェック
        if (finishCheck()) {
            // A finished, retried or cleared stage ends the tick here, since finishCheck() has
            // already started the next screen or closed the activity.
            return;
        }

        // Counts the item wait down by one per tick, and the item status is unlocked only once it
        // is 0; for example, a wait of 3 reaches 0 after three ticks and unlocks on the fourth.
        if (mStickMan.getItemWait() > 0) {
            mStickMan.setItemWait(mStickMan.getItemWait() - 1);
        } else {
            mStickMan.unlockItemStatus();
        }
        // Both branches run the same collision check; the paused branch first advances the pause
        // counter and may release the pause.
        if (mTMap.ismStopWand() != true) {
            if (mStickMan.isCrush() == false) {
                // 衝突チェック
                int crushAnimationNo = (int) mStickMan.invoke("check", StickMan.CRASH);
                // -1 means no collision. A STOP_WAND result is not fatal: outside the cancellation
                // state it pauses the map and queues the animation, and inside it the animation
                // plays at once. Any other result opens the crash dialog, which pauses the map
                // itself.
                if (crushAnimationNo != -1) {
                    if (crushAnimationNo == StickMan.STOP_WAND) {
                        // 魔法の杖発動予約
                        if (mStickMan.isCancellation() == false) {
                            mTMap.setmStopWand(true);
                            operation_reserve = crushAnimationNo;
                        } else {
                            mStickMan.changeAnimate(crushAnimationNo);
                        }
                    } else {
                        crashShopDialogShow(this.mActivity.getString(R.string.crush_dialog_title),
                                this.mActivity.getString(R.string.crush_dialog_body));
                    }

                    // No input is read on a tick where a collision was handled.
                    return;
                }
            }
        } else {
            // 停止状態は一定時間で解除する
            mTMap.setmStopWandCount(mTMap.getmStopWandCount() + 1);
            // Releases the pause on the 301st paused tick; with intervals between 1/30 s and 1/18
            // s, that is roughly 10 to 17 seconds.
            if (mTMap.getmStopWandCount() > 300) {
                mTMap.setmStopWandCount(0);
                mTMap.setmStopWand(false);
            }
            if (mStickMan.isCrush() == false) {
                // 衝突チェック
                int crushAnimationNo = (int) mStickMan.invoke("check", StickMan.CRASH);
                if (crushAnimationNo != -1) {
                    if (crushAnimationNo == StickMan.STOP_WAND) {
                        // 魔法の杖発動予約
                        if (mStickMan.isCancellation() == false) {
                            mTMap.setmStopWand(true);
                            operation_reserve = crushAnimationNo;
                        } else {
                            mStickMan.changeAnimate(crushAnimationNo);
                        }
                    } else {
                        crashShopDialogShow(this.mActivity.getString(R.string.crush_dialog_title),
                                this.mActivity.getString(R.string.crush_dialog_body));
                    }

                    return;
                }
            }
        }

        // 操作権限が無い場合
        if (mStickMan.isCancellation()) {

            // 予約があれば
            if (operation_reserve != -1) {
                // The queued stop-wand animation is played once and the queue is cleared, so
                // cancellation() runs again from the next tick in this state.
                mStickMan.changeAnimate(operation_reserve);
                operation_reserve = -1;
            } else {
                // キャンセル処理
                cancellation();
            }
        } else if (fadeWait != 1) {
            // 基本ステータスの更新
            mStickMan.setPosition();
            mStickMan.setmTileAround(mTMap.getTileAround(mStickMan, StickMan.AROUNDROWS, StickMan.AROUNDCOLS, StickMan.AROUNDSTARTX, StickMan.AROUNDSTARTY));

            mStickMan.setmCollision(mTMap.numericalObstacle(mStickMan.getmTileAround(), TMap.COLLISION));
            mStickMan.setmLadder(mTMap.numericalObstacle(mStickMan.getmTileAround(), TMap.LADDER));
        }
    }

    /**
     * キャンセル処理
     */
    private void cancellation() {
        /******** アイテムの状態取得処理 ********/
        if (mTMap.ismStopWand() != true) {
            // 不安定ブロックの演算を行う
            mTMap.objectFadeReserve(mStickMan);              // オブジェクターの消える状態を見る
            // These reserve steps are skipped while the map is paused, but item pickup and the
            // checks below still run.
            mTMap.objectCrumbleReserve(mStickMan);              // オブジェクターの崩れる状態を見る
        }

        // アイテム取得確認
        mStickMan.itemGetCheck(mActivity);

        // 自動アクションチェック
        changeAnimationNo = autoActionCheck();

        //アクションの開始チェック
        if (changeAnimationNo == -1 && mStickMan.isPoison() == false) {
            // 入力機器チェック
            changeAnimationNo = buttonCheck(changeAnimationNo);

            // Checks run in a fixed priority: automatic actions, then buttons, then left/right,
            // then up/down, and each later check runs only while the result is still -1. Poisoned,
            // only automatic actions can start.
            if (changeAnimationNo == -1) {
                // 左右キーチェック
                if (mDigitalController.getLeftright() != 0) {
                    changeAnimationNo = leftright(changeAnimationNo);                    // 左右
                }

            }

            // 上下キーチェック
            if (changeAnimationNo == -1) {
                // leftright() returns 0 rather than -1 when nothing applies, so a failed
                // left/right press also blocks this up/down check.
                if (mDigitalController.getUpdown() != 0) {
                    changeAnimationNo = updown(changeAnimationNo);
                }

            }
        }
        // Falls back to animation 0 only when nothing matched and the stick man is not already in
        // animation 0, so the default animation is not restarted on every tick.
        if (changeAnimationNo == -1 && mStickMan.getNowAnimationNo() != 0) {
            // それ以外はここに帰結して待機に戻る
            changeAnimationNo = 0;
            Log.d(TAG, "デフォルト動作に変更 " + mStickMan.getNowAnimationNo() + " --> " + changeAnimationNo);

            mStickMan.changeAnimate(changeAnimationNo);

            // After falling back to animation 0, asks whether the JUMP_WAND hint applies; the
            // finger image is shown only for internal stages 1 through 10.
            boolean hintFlag = (boolean) mStickMan.invoke("hintCheck", StickMan.JUMP_WAND);
            if (hintFlag) {
                if (mActivity.getmInternalStageNo() > 0 && mActivity.getmInternalStageNo() < 11) {
                    // View changes must run on the UI thread, and this code runs from the timer
                    // callback.
                    mActivity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // アルファアニメーションを作成する
                            final AlphaAnimation animation = new AlphaAnimation(1.0f, 0.2f);
                            // Alpha goes from 1.0 to 0.2 over 800 ms and plays six times in all
                            // (repeat count 5), about 4.8 s, before onAnimationEnd hides the
                            // finger again.
                            animation.setDuration(800);
                            animation.setRepeatCount(5);
                            animation.setAnimationListener(new Animation.AnimationListener() {

                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    mButton.getmFingerImageView().setVisibility(View.INVISIBLE);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });

                            // Made visible before the animation is attached, and the end listener
                            // above hides it again.
                            mButton.getmFingerImageView().setVisibility(View.VISIBLE);
                            mButton.getmFingerImageView().setAnimation(animation);
                        }
                    });
                }
            }
        } else if (changeAnimationNo != -1) {
            // Any matched result, including 0 from leftright() or updown(), replaces the current
            // animation.
            mStickMan.changeAnimate(changeAnimationNo);
        }
        // Button display is refreshed on every call, whatever was chosen.
        mButton.displaySwitch(mTMap, mStickMan, mDigitalController);
    }


    /**
     * 終了チェック
     */
    private boolean finishCheck() {
        // Returns true whenever getFinish() is non-zero, after acting on it; each branch first
        // resets finish to 0, so the same result is not handled twice.
        int clearTime;

        // クリアチェック
        if (mStickMan.getFinish() != 0) {
            Log.d(TAG, "クリアチェック");

            // ストーリーモード以外の場合
            if (mGameMode != 0) {
                mStickMan.setFinish(0);

                switch (mStageMode) {
                    case 2:
                        Log.d(TAG, "エクストラモード終了");
                        mActivity.stageModeExtraFinish();
                        break;
                    case 3:
                        mActivity.stageModeEditFinish();
                        Log.d(TAG, "エディットモード終了");
                        break;
                }

                Log.d(TAG, "ストーリーモードではないので終了");
                mActivity.finish();
            } else {
                // ストーリーモードの場合

                // リトライチェック
                if (mStickMan.getFinish() == 2) {
                    mStickMan.setFinish(0);
                    mActivity.retry();
                    Log.d(TAG, "リトライ");
                } else {
                    // ステージクリア時の画面表示
                    // ステージをアップデートする
                    mStickMan.setFinish(0);
                    // クリアタイムセット
                    clearTime = (int) (mButton.mTimerView.getErapsedTime() / 1000);
                    // stageNo is the next stage: stage mode 0 passes it to the retry screen and
                    // saves it, while stage mode 1 passes stageNo - 1, the stage just cleared.
                    int stageNo = mInternalStageNo + 1;
                    Intent intent = null;

                    Log.d(TAG, "mStageMode = " + mStageMode);
                    switch (mStageMode) {
                        case 0:
                            // チュートリアル終了ステージ以降はチュートリアルを終了させる
                            if (mInternalStageNo >= STAGE_NO_TUTORIAL_END) {
                                intent = new Intent(context, TutorialEndActivity.class);
                            } else {
                                intent = new Intent(context, StageRetryActivity.class);
                                intent.putExtra("stageNum", stageNo);
                            }
                            break;

                        case 1:
                            intent = new Intent(context, StageClearActivity.class);
                            intent.putExtra("stageNum", stageNo - 1);
                            break;
                    }
                    if (mGameMode == 0) {
                        mMyPreference.setStageNo(stageNo);
                    }
                    // The activity is started from the application context, which requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("gameMode", mGameMode);
                    intent.putExtra("stageMode", mStageMode);

                    intent.putExtra("clearTime", clearTime);
                    // The retry extra is left out when there is no stage clear data.
                    if (mActivity.getpStageClearData() != null) {
                        intent.putExtra("retry", mActivity.getpStageClearData().getStageRetryCount());
                    }
                    intent.putExtra("coin", mStickMan.getCoinCount());
                    intent.putExtra("beer", mStickMan.getBeerCount());
                    intent.putExtra("drug", mStickMan.getDrugCount());
                    intent.putExtra("poison", mStickMan.getPoisonCount());
                    intent.putExtra("wand", mStickMan.getWandCount());
                    intent.putExtra("clock", mStickMan.getClockCount());
                    intent.putExtra("timeLeft", mActivity.getmGameButton().mTimerView.getmTimeLeft());
                    context.startActivity(intent);
                    // リトライカウントをリセット
                    mActivity.retryCountReset();
                    // The retry count is reset only on a clear, and the game activity is closed
                    // after the result screen has been started.
                    mActivity.finish();
                }
            }
            return true;
        } else {
            return false;
        }
    }


    /**
     * 自動アクションのチェック
     */
    private int autoActionCheck() {
        // Automatic checks run in this fixed order and stop at the first result other than -1:
        // FALL, LADDER_UP_END, LADDER, LANDING, WARP_ENTRANCE_DOOR, WARP_EXIT_DOOR, GOAL_DOOR,
        // then DUMMY_DOOR.
        int changeAnimationNo = (int) mStickMan.invoke("check", StickMan.FALL);    // 乗り越えのチェック

        //落下チェック
        if (changeAnimationNo == -1) {
            changeAnimationNo = (int) mStickMan.invoke("check", StickMan.LADDER_UP_END);        // 落下チェック
        }
        //振り子チェック
        if (changeAnimationNo == -1) {
            changeAnimationNo = (int) mStickMan.invoke("check", StickMan.LADDER);    // 振り子チェック
        }
        //投擲チェック
        if (changeAnimationNo == -1) {
            changeAnimationNo = (int) mStickMan.invoke("check", StickMan.LANDING);    // 投擲チェック
        }
        //ビール除去チェック
        if (changeAnimationNo == -1) {
            changeAnimationNo = (int) mStickMan.invoke("check", StickMan.WARP_ENTRANCE_DOOR);    // ビール除去チェック
        }
        //ポイズン除去チェック
        if (changeAnimationNo == -1) {
            changeAnimationNo = (int) mStickMan.invoke("check", StickMan.WARP_EXIT_DOOR);    // ポイズン除去チェック
        }
        // 投擲時アイテム消滅チェック
        if (changeAnimationNo == -1) {
            changeAnimationNo = (int) mStickMan.invoke("check", StickMan.GOAL_DOOR);    // アイテム消滅チェック
        }
        // 斧投擲時アイテム消滅チェック
        if (changeAnimationNo == -1) {
            changeAnimationNo = (int) mStickMan.invoke("check", StickMan.DUMMY_DOOR);    // アイテム消滅チェック
        }


        // コントローラークリア
        if (changeAnimationNo != -1) {
            // A triggered automatic action discards pending directional and button input, so that
            // input cannot start an action right after it.
            mDigitalController.setLeftright(0);
            mDigitalController.setUpdown(0);
            mStickMan.buttonReset();
        }
        return changeAnimationNo;
    }

    /**
     * 左右入力
     *
     * @param changeAnimationNo アニメーションナンバー
     */
    private int leftright(int changeAnimationNo) {
        // The incoming value is ignored. TURNROUND is checked first, then CLIMB1, CLIMB2, JUMPOFF1
        // and JUMPOFF2, and last RUNNING or WALK depending on isRunning().
        changeAnimationNo = (int) mStickMan.invoke("check", StickMan.TURNROUND);        // ひと連なりの行動のチェック

        // ひと連なりの行動で発生するモーション以外
        {

            if (changeAnimationNo == -1) {
                changeAnimationNo = (int) mStickMan.invoke("check", StickMan.CLIMB1);    // 横に避ける
            }
            if (changeAnimationNo == -1) {
                changeAnimationNo = (int) mStickMan.invoke("check", StickMan.CLIMB2);            // ジャンプチェック
            }
            if (changeAnimationNo == -1) {
                changeAnimationNo = (int) mStickMan.invoke("check", StickMan.JUMPOFF1);    // 前転チェック
            }
            if (changeAnimationNo == -1) {
                changeAnimationNo = (int) mStickMan.invoke("check", StickMan.JUMPOFF2);
            }
            if (changeAnimationNo == -1) {
                // 走る行動状態の場合
                if (mStickMan.isRunning()) {
                    changeAnimationNo = (int) mStickMan.invoke("check", StickMan.RUNNING);        // 飛びつきのチェック
                } else {
                    //歩く行動
                    changeAnimationNo = (int) mStickMan.invoke("check", StickMan.WALK);        // 歩行チェック
                }
            }
            // 実行なしなのでリセット
            if (changeAnimationNo == -1) {
                // Returns 0, not -1, when no left/right action applies, after clearing the
                // controller and buttons, so a held direction that cannot act is dropped.
                changeAnimationNo = 0;
                mDigitalController.setLeftright(0);
                mDigitalController.setUpdown(0);
                mStickMan.buttonReset();        // ボタンをリセット
            }

        }

        return changeAnimationNo;
    }

    /**
     * 上下入力
     *
     * @param changeAnimationNo アニメーションナンバー
     */
    private int updown(int changeAnimationNo) {
        // LADDER_UP is tried before LADDER_DOWN; like leftright(), this returns 0 and clears input
        // when neither applies.
        changeAnimationNo = (int) mStickMan.invoke("check", StickMan.LADDER_UP);            // ロープの登り降りチェック
        if (changeAnimationNo == -1) {
            changeAnimationNo = (int) mStickMan.invoke("check", StickMan.LADDER_DOWN);            // しゃがみチェック
        }

        // 実行なしなのでリセット
        if (changeAnimationNo == -1) {
            changeAnimationNo = 0;
            mDigitalController.setLeftright(0);
            mDigitalController.setUpdown(0);
            mStickMan.buttonReset();        // ボタンをリセット
        }
        return changeAnimationNo;
    }


    /**
     * ボタン入力
     *
     * @param changeAnimationNo アニメーションナンバー
     */
    private int buttonCheck(int changeAnimationNo) {
        // INHALE, VOMIT and KICK are checked first, then the four wand items in order; the
        // incoming value is overwritten.
        changeAnimationNo = (int) mStickMan.invoke("check", StickMan.INHALE);            // 斧投擲状態チェック

        if (changeAnimationNo == -1) {
            changeAnimationNo = (int) mStickMan.invoke("check", StickMan.VOMIT);            // magic wand neo チェック
        }
        if (changeAnimationNo == -1) {
            changeAnimationNo = (int) mStickMan.invoke("check", StickMan.KICK);
        }
        if (changeAnimationNo == -1) {                // magic wand チェック
            changeAnimationNo = (int) mStickMan.invoke("check", StickMan.COOLIER_WAND);
            // -2 asks for the shop dialog with this item's description; it is turned back into -1
            // so the remaining checks still run on this tick.
            if (changeAnimationNo == -2) {
                // ダイアログ発動
                changeAnimationNo = -1;
                shopDialogShow(this.mActivity.getString(R.string.description0));
            }
        }
        if (changeAnimationNo == -1) {                // Clock チェック
            changeAnimationNo = (int) mStickMan.invoke("check", StickMan.JUMP_WAND);
            if (changeAnimationNo == -2) {
                // ダイアログ発動
                changeAnimationNo = -1;
                shopDialogShow(this.mActivity.getString(R.string.description1));
            }
        }
        if (changeAnimationNo == -1) {                // magic dush チェック
            changeAnimationNo = (int) mStickMan.invoke("check", StickMan.STOP_WAND);
            if (changeAnimationNo == -2) {
                // ダイアログ発動
                changeAnimationNo = -1;
                shopDialogShow(this.mActivity.getString(R.string.description2));
            }
        }
        if (changeAnimationNo == -1) {                // Axe チェック
            changeAnimationNo = (int) mStickMan.invoke("check", StickMan.THROUGH_WAND);
            if (changeAnimationNo == -2) {
                // ダイアログ発動
                changeAnimationNo = -1;
                shopDialogShow(this.mActivity.getString(R.string.description3));
            }
        }

        return changeAnimationNo;
    }


    /**
     * During the through wand, a stick man in the cancellation state is switched to
     * THROUGH_WAND_WALK; otherwise only his position and the through-wand item pickup are updated.
     */
    private void throughWandProcess() {
        if (mStickMan.isCancellation()) {
            mStickMan.changeAnimate(StickMan.THROUGH_WAND_WALK);
        } else {
            mStickMan.setPosition();
            mStickMan.itemGetCheckthroughWandProcess();
        }
    }

    /**
     * Posted to the UI thread because it is called from the timer callback; the only button leads
     * to the purchase flow, and dismissing the dialog does nothing more.
     */
    public void shopDialogShow(final String message) {
        this.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // ダイアログ発動
                AlertDialog.Builder dl = new AlertDialog.Builder(mActivity);
                dl.setMessage(message);

                // OKボタン
                dl.setPositiveButton(mActivity.getString(R.string.buy),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                // 購入処理に移行する
                                mActivity.onBuyMagicWandButtonClicked();
                            }
                        });

                dl.show();
            }
        });
    }

    /**
     * Pauses the map before posting the dialog. Pressing buy starts the purchase flow and sets the
     * grace state, and cancelling without that grace calls crash().
     */
    public void crashShopDialogShow(final String title, final String message) {
        // 一度停止状態にする
        mTMap.setmStopWand(true);

        this.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // ダイアログ発動
                AlertDialog.Builder dl = new AlertDialog.Builder(mActivity);
                dl.setTitle(title);
                dl.setMessage(message);

                // OKボタン
                dl.setPositiveButton(mActivity.getString(R.string.buy),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                // 購入処理に移行する
                                mActivity.onBuyMagicWandButtonClicked();

                                // 処理の途中で戻ってきた場合に猶予の状態になる
                                mGraceCollision = 1;

                            }
                        });
                dl.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // 猶予の状態でなければ死亡処理
                        if (mGraceCollision == 0) {
                            crash();
                        }
                    }
                });
                dl.create();
                dl.show();
            }
        });
    }

    public int getChangeAnimationNo() {
        return changeAnimationNo;
    }

    public void setChangeAnimationNo(int changeAnimationNo) {
        this.changeAnimationNo = changeAnimationNo;
    }

    /**
     * Lets code outside this class read or reset the grace state set by the crash dialog.
     */
    public int getmGraceCollision() {
        return mGraceCollision;
    }

    public void setmGraceCollision(int mGraceCollision) {
        this.mGraceCollision = mGraceCollision;
    }

    /**
     * 衝突時死亡処理
     */
    public void crash() {
        // ポーズ解除
        mTMap.setmStopWandCount(0);
        // The pause and its counter are cleared and the cancellation state is released, so the map
        // is running again when the CRASH animation starts.
        mTMap.setmStopWand(false);
        // 棒立ち解除
        mStickMan.setCancellation(false, 0);
        mStickMan.changeAnimate(StickMan.CRASH);        // 死亡

        Log.d(TAG, "クラッシュです \u203b\u203b\u203b\u203b\u203b\u203b\u203b\u203b\u203b\u203b\u203b\u203b\u203b\u203b\u203b\u203b\u203b\u203b\u203b");
    }
}
