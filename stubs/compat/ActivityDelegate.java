/* Stand-in for androidx.appcompat's AppCompatDelegate: holds the host activity's window, title, window callback
 * and action bar. */
package compat;

import android.app.Activity;
import android.view.MenuInflater;
import android.view.Window;

import actionbar.AppContextHolder;

public class ActivityDelegate {
    public final Object host;
    public final Window window;
    public final WindowCallback windowCallback;
    public CharSequence title;
    public AppContextHolder actionBar;
    public MenuInflater menuInflater;

    public ActivityDelegate(Activity activity) {
        this.host = activity;
        this.window = activity.getWindow();
        this.windowCallback = new WindowCallback(window.getCallback());
        this.title = activity.getTitle();
    }

    /** Takes the window decor's action bar when the theme supplies one. */
    public void initActionBar() {
        if (actionBar == null && host instanceof Activity && ((Activity) host).getActionBar() != null) {
            actionBar = new DecorActionBar(((Activity) host).getActionBar());
        }
    }

    public void invalidateOptionsMenu() {
        ((Activity) host).invalidateOptionsMenu();
    }
}
