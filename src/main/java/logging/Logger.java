package logging;

import android.util.Log;

/** The app's error log. */
public final class Logger {
    public static void error(String message, Throwable error, String tag) {
        Log.e(tag, message, error);
    }
}
