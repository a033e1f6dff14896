/* Stand-in for androidx.appcompat's Toolbar (Google's Maven repository isn't reachable): an android.widget.Toolbar
 * with the two fields the app reads: the title text appearance (s) and the separate title view (i), which
 * this stand-in doesn't have (the platform toolbar draws its own title). It has no collapsible action views, so
 * the back callback that would collapse them is only recorded. */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

import views.CompatTextView;

public class Toolbar extends android.widget.Toolbar {
    public int s;
    public CompatTextView i;
    public boolean backInvokedCallbackEnabled;

    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackInvokedCallbackEnabled(boolean enabled) {
        backInvokedCallbackEnabled = enabled;
    }
}
