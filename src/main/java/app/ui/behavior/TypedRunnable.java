package app.ui.behavior;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;

import app.audio.CallManagerHolder;
import com.sec.hearingadjust.receiver.AndroidMediaReceiver;
import common.AppContextHolder;

/**
 * Work a receiver hands to its own thread. Type 4 (stream devices changed): registers the call-state
 * callback with the telephony manager, when there is one, and applies the call path's parameters.
 */
public final class TypedRunnable implements Runnable {
    private final Object owner;
    private final TelephonyCallback callback;
    private final int type;
    private final boolean flag;

    public TypedRunnable(Object owner, TelephonyCallback callback, int type, boolean flag) {
        this.owner = owner;
        this.callback = callback;
        this.type = type;
        this.flag = flag;
    }

    @Override
    public void run() {
        if (type == 4) {
            TelephonyManager telephony = (TelephonyManager) CallManagerHolder.callManager.held;
            if (telephony != null) {
                telephony.registerTelephonyCallback(AppContextHolder.context.getMainExecutor(), callback);
            }
            AndroidMediaReceiver.handleCallPathChanged();
        }
    }
}
