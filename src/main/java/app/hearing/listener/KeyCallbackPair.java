/*
 * Holds a KeyEvent callback together with an integer code, with no behaviour of its own.
 */
package app.hearing.listener;

import android.view.KeyEvent;

public final class KeyCallbackPair {
    public final int code;
    public final KeyEvent.Callback callback;

    public KeyCallbackPair(final KeyEvent.Callback callback, final int code) {
        this.code = code;
        this.callback = callback;
    }
}
