package common;

import android.app.ActionBar;
import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.WindowInsets;


import com.sec.hearingadjust.AdaptSoundApplication;

import compat.ActivityHost;
import hearing.util.HearingInstructionClickListener;

/** Holds the running application and the app's shared log switches. */
public final class AppContextHolder {
    public static AdaptSoundApplication context;
    public static boolean statusLoggingEnabled = true;
    public static boolean adaptSoundEnabled;
    public static boolean testActive;
    /** The hover popup type given to the date picker's buttons; -1 leaves theirs. */
    public static int popupType = -1;

    public static void logDebug(String message) {
        Log.d("AdaptSound", message);
    }

    public static void logError(Class<?> source, Throwable error) {
        Log.e(source.getSimpleName(), error.toString(), error);
    }

    public static void setAdaptSoundEnabled(boolean enabled) {
        adaptSoundEnabled = enabled;
    }

    public static void setStatusLoggingEnabled(boolean enabled) {
        statusLoggingEnabled = enabled;
    }

    public static void setTestActive(boolean active) {
        testActive = active;
    }

    public static int getPopupType() {
        return popupType;
    }

    /** Shows the up button of the screen's action bar, when it has one. */
    public static void setupActivity(Activity activity) {
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /** Keeps the view's content clear of the system bars. */
    public static void applyInsets(View view) {
        if (view == null) {
            return;
        }
        view.setOnApplyWindowInsetsListener((v, insets) -> {
            android.graphics.Insets bars = insets.getInsets(WindowInsets.Type.systemBars());
            v.setPadding(bars.left, v.getPaddingTop(), bars.right, v.getPaddingBottom());
            return insets;
        });
    }

    /** The "set up again" button: starts the hearing test's instructions and closes this screen. */
    public static View.OnClickListener createSetUpListener(ActivityHost activity, boolean finishAll) {
        return new HearingInstructionClickListener(activity, finishAll);
    }
}
