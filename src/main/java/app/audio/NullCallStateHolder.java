/*
 * Holds a shared HearingConfig built with 15 whose held value starts as null, in contrast to the
 * telephony-backed instance in CallManagerHolder.
 */
package app.audio;

import com.google.android.material.datepicker.HearingConfig;

public abstract class NullCallStateHolder {
    public static final HearingConfig emptyState;

    static {
        HearingConfig state = new HearingConfig(15);
        state.held = null;
        emptyState = state;
    }
}
