/*
 * Listens for a boot-completion broadcast and hands the work to a ReceiverTask on a new thread, so
 * onReceive returns without waiting for it. AudioPathUtils screens the context, intent and action
 * first, and any other action is logged as an error and dropped.
 */
package com.sec.hearingadjust.receiver;

import task.ReceiverTask;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import log.sender.util.AudioPathUtils;

public class AndroidIntentReceiver extends BroadcastReceiver {
    public static final int DEFAULT_CODE = 0;

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!AudioPathUtils.isContextAndIntentValid(context, intent)) {
            return;
        }

        String action = intent.getAction();
        if (!AudioPathUtils.isValidAction(action)) {
            return;
        }

        switch(action) {
            case "com.samsung.intent.action.LAZY_BOOT_COMPLETE":
                Log.i("AndroidIntentReceiver", "onReceive() : LAZY_BOOT_COMPLETE has received");
                // The task gets code 17 and this receiver. Nothing joins or waits on the thread.
                new Thread(new ReceiverTask(17, this)).start();
                break;

            default:
                Log.e("AndroidIntentReceiver", "Undefined action : " + action);
                break;
        }
    }
}
