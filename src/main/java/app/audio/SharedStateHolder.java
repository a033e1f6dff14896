package app.audio;

import android.os.Looper;

import androidx.picker.widget.h_2;

import java.util.HashMap;

import app.event.BroadcastDispatcher;

/**
 * Process-wide dispatcher whose handler runs on the main looper.
 */
public abstract class SharedStateHolder {
    public static final BroadcastDispatcher sharedState;

    static {
        BroadcastDispatcher dispatcher = new BroadcastDispatcher();
        dispatcher.listeners = new HashMap<>();
        h_2 handler = new h_2(dispatcher, Looper.getMainLooper(), 6);
        dispatcher.handler = handler;
        sharedState = dispatcher;
    }
}
