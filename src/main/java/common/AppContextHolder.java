package common;

import android.util.Log;

import com.sec.hearingadjust.AdaptSoundApplication;

/** Holds the running application and the app's shared log switches. */
public final class AppContextHolder {
    public static AdaptSoundApplication context;
    public static boolean statusLoggingEnabled = true;
    public static boolean adaptSoundEnabled;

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
}
