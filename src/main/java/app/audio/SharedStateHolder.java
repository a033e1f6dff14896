/*
 * Creates the one shared BroadcastDispatcher when the class loads, with an empty listener map and
 * a DispatchHandler built on the main looper; GraphManager sends its event 1 through it.
 */
package app.audio;

import android.os.Looper;

import androidx.picker.widget.DispatchHandler;

import java.util.HashMap;

import app.event.BroadcastDispatcher;

public abstract class SharedStateHolder {
    public static final BroadcastDispatcher sharedState;

    static {
        BroadcastDispatcher dispatcher = new BroadcastDispatcher();
        dispatcher.listeners = new HashMap<>();
        DispatchHandler handler = new DispatchHandler(dispatcher, Looper.getMainLooper(), 6);
        dispatcher.handler = handler;
        sharedState = dispatcher;
    }
}
