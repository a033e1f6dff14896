package app.event;

import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;

import app.audio.ResultState;
import app.hearing.listener.KeyCallbackPair;

/**
 * In-process broadcasts: a callback registers for actions (1 results changed, 2 audio path
 * available, 3 audio path unavailable), and dispatch hands each registered callback the action on
 * the main-looper handler, which calls only callbacks still registered.
 */
public final class BroadcastDispatcher {
    /** Action to the records registered for it. */
    public HashMap listeners;
    /** Callback to its record. */
    public final HashMap receivers = new HashMap<>();
    public Handler handler;

    public final void register(String tag, KeyCallbackPair callback, int... actions) {
        ResultState record = new ResultState();
        record.label = tag;
        record.values = actions;
        record.dataSource = callback;
        receivers.put(callback, record);
        for (int action : actions) {
            ArrayList records = (ArrayList) listeners.get(action);
            if (records == null) {
                records = new ArrayList<>();
                listeners.put(action, records);
            }
            records.add(record);
        }
    }

    public final void unregister(KeyCallbackPair callback) {
        ResultState record = (ResultState) receivers.remove(callback);
        if (record == null) {
            return;
        }
        for (int action : record.values) {
            ArrayList records = (ArrayList) listeners.get(action);
            if (records != null) {
                records.remove(record);
            }
        }
    }

    public final void dispatch(int action) {
        ArrayList records = (ArrayList) listeners.get(action);
        if (records == null) {
            return;
        }
        for (Object record : records) {
            handler.sendMessage(handler.obtainMessage(0, action, 0, record));
        }
    }

    public static String actionToString(int action) {
        switch (action) {
            case 1:
                return "result changed";
            case 2:
                return "audio path available";
            case 3:
                return "audio path unavailable";
            default:
                return "unknown";
        }
    }
}
