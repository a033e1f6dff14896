package b3;

import android.util.Log;

/** Reports a failure that user builds only log. */
public final class SenderLog {
    public static void error(String message) {
        Log.e("AdaptSound", message);
    }
}
