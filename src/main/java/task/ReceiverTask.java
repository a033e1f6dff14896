package task;

import android.content.BroadcastReceiver;
import android.util.Log;

import app.audio.HearingSettings;
import com.google.android.material.datepicker.HearingConfig;

/** Work a receiver hands to its own thread. Type 17: after boot, apply the selected preset again. */
public final class ReceiverTask implements Runnable {
    private final int type;
    private final BroadcastReceiver receiver;

    public ReceiverTask(int type, BroadcastReceiver receiver) {
        this.type = type;
        this.receiver = receiver;
    }

    @Override
    public void run() {
        if (type == 17) {
            int preset = HearingSettings.getInstance().getSelectedPreset();
            Log.i(receiver.getClass().getSimpleName(), "run() : apply preset " + preset + " after boot");
            HearingConfig.applyPreset(preset);
        }
    }
}
