/*
 * Builds and shows the game screen's modal dialogs: a retry confirmation built here from a layout,
 * plus shop, just-crushed and stage-hint dialogs that are created by posting a message to a
 * Handler. Every entry point first sets the activity's static dialog pause flag to true. Only the
 * retry dialog's two buttons clear that flag in this class. Retrying increases the retry counter,
 * starts a follow-up activity and finishes the current one, then stores the new count on the stage
 * record and the player's play data.
 */
package rennoria.blue_sky.co.jp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

/**
 * Menu dialogs of the game screen (retry, shop, hint)
 */
public class GreatMission2E3Menu {
    /**
     * Owning game activity; its counters, player object, stage data and DAO are read and written
     * directly.
     */
    GreatMission2E3Activity activity;
    Context context;

    public GreatMission2E3Menu(GreatMission2E3Activity e3a) {
        activity = e3a;
        context = activity.getContext();
    }

    /**
     * Display Retry Dialog
     */
    void retryDialog() {

        LayoutInflater inflater = LayoutInflater.from(context);
        final View dialogView = inflater.inflate(R.layout.retrydialog, null);
        dialogView.setLayoutParams(activity.dialogLayoutParams);

        // Because the dialog is not cancelable, the back key cannot dismiss it, so the close and
        // retry buttons are the only paths that clear the pause flag.
        final AlertDialog retryAlertDialog = new AlertDialog.Builder(activity)
                .setView(dialogView)
                .setCancelable(false)
                .show();
        GreatMission2E3Activity.setDialogOpenPause(true);

        ImageButton dialogCloseButton = (ImageButton) dialogView.findViewById(R.id.closeImageButton);
        dialogCloseButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View close) {
                retryAlertDialog.cancel();
                GreatMission2E3Activity.setDialogOpenPause(false);
            }
        });

        Button dialogRetryButton = (Button) dialogView.findViewById(R.id.retryButton);
        dialogRetryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View reset) {
                retryAlertDialog.cancel();
                GreatMission2E3Activity.setDialogOpenPause(false);
                retry();
            }
        });
    }

    /**
     * Retry
     */
    void retry() {
        //Retryの回数を保存
        int retry = activity.count.getRetrycount();
        retry++;

        Intent intent;
        // The incremented count picks the screen: a stored count of 5 becomes 6, and 6 % 3 == 0
        // selects the animation, while 4 becomes 5 and selects the plain stage retry, so counts 3,
        // 6, 9 and so on show the animation.
        if (retry % 3 == 0) {    //3回ごとにRetryアニメーションを表示
            intent = new Intent(activity, RetryAnimationActivity.class);
        } else {
            intent = new Intent(activity, StageRetryActivity.class);
        }
        activity.startActivity(intent);
        activity.finish();

        // The count is written back only after the next activity has been started and this one
        // finished, and retryCount reads it back from the counter object.
        activity.count.setRetrycount(retry);
        retryCount();
    }

    /**
     * Retry Count
     */
    private void retryCount() {
        // Outside stage-select mode the per-stage retry count is persisted through the stage DAO;
        // in both modes the player's play data also gets the count.
        if (!activity.stageSelectModeCheck()) {
            activity.stageData.setStageRetryCount(activity.count.getRetrycount());
            activity.stagedao.update(activity.stageData);
        }
        activity.playerObject.getPlaydata().setRetryCount(activity.count.getRetrycount());
    }

    //WebShopコールハンドラー
    Handler callWebShopDialogHnadler = new Handler() {
        // The Handler uses the no-argument constructor, so this runs on the looper of the thread
        // that built the menu; msg.what carries the selected wand value set in shopActivity.
        public void handleMessage(Message msg) {
            activity.shopDialogObject.createWebShopCustomAlertDialog(R.layout.shopconfirm_dialog, msg.what);
        }
    };

    //JustCrashコールハンドラｰ
    Handler callJustCrashDialogHnadler = new Handler() {
        public void handleMessage(Message msg) {
            activity.shopDialogObject.createjustCrashShopCustomAlertDialog(R.layout.justcrushed_dialog);
        }
    };

    //ヒント表示用のスレッドハンドラ
    Handler callStageHintDialogHnadler = new Handler() {
        public void handleMessage(Message msg) {
            activity.greatMission2E3Hint.stageHint();
        }
    };

    /**
     * shopActivity
     * @param SHOP_DOOR_FLG
     */
    void shopActivity(boolean SHOP_DOOR_FLG) {

        //ダイアログ表示中は一時停止
        GreatMission2E3Activity.setDialogOpenPause(true);

        //WebShopを呼び出すメッセージハンドラー
        Message message = new Message();

        //ワンドのパラメータを送る。
        message.what = activity.playerObject.getSelectedWand();
        // A zero delay still queues the message, so the dialog is built later in the handler's
        // loop rather than inside this call.
        callWebShopDialogHnadler.sendMessageDelayed(message, 0L);

        //フラグを半秒待って倒す
        if (SHOP_DOOR_FLG) {
            try {
                // This blocks the calling thread for half a second before clearing the shop state
                // with -1; an interruption only prints a stack trace and the state is still
                // cleared.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            activity.playerObject.setShop(false, -1);
        }
    }

    /**
     * justCrushedDialog
     */
    void justCrushedDialog() {
        //ダイアログ表示中は一時停止
        GreatMission2E3Activity.setDialogOpenPause(true);

        //JustCrashダイアログを呼び出すメッセージ
        Message message = new Message();

        // The handler ignores msg.what, so the value here only fills the message.
        message.what = 0;
        callJustCrashDialogHnadler.sendMessageDelayed(message, 0L);

        //半秒待つ
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    void stageHintDialog() {
        //ダイアログ表示中は一時停止
        GreatMission2E3Activity.setDialogOpenPause(true);

        //ヒントダイアログを呼び出すメッセージ
        Message message = new Message();

        message.what = 0;
        callStageHintDialogHnadler.sendMessageDelayed(message, 0L);

    }

}
