package app.common;

import android.content.DialogInterface;

/**
 * A delayed dialog callback: it calls the listener back with its index as the pressed button.
 */
public final class IndexedRunnable implements Runnable {
    private final int index;

    private final DialogInterface.OnClickListener listener;

    public IndexedRunnable(int index, DialogInterface.OnClickListener listener) {
        this.index = index;
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.onClick(null, this.index);
    }
}
