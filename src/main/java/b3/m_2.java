package b3;

import android.util.Log;

/** Reports a failure that user builds only log. */
public final class m_2 {
    public static void c(String message) {
        Log.e("AdaptSound", message);
    }
}
