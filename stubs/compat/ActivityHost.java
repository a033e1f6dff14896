/* Stand-in for androidx.appcompat's AppCompatActivity (Google's Maven repository isn't reachable): the screens'
 * Activity base with its delegate and the support action bar. */
package compat;

import android.app.Activity;

import actionbar.AppContextHolder;

public class ActivityHost extends Activity {
    private ActivityDelegate delegate;

    public Object getDelegate() {
        if (delegate == null) {
            delegate = new ActivityDelegate(this);
        }
        return delegate;
    }

    public AppContextHolder getSupportActionBar() {
        ActivityDelegate activityDelegate = (ActivityDelegate) getDelegate();
        activityDelegate.initActionBar();
        return activityDelegate.actionBar;
    }
}
