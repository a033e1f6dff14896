package app.audio;

import com.google.android.material.datepicker.h_2;

/**
 * A shared state whose telephony field is always null.
 */
public abstract class NullCallStateHolder {
    public static final h_2 emptyState;

    static {
        h_2 state = new h_2(15);
        state.i = null;
        emptyState = state;
    }
}
