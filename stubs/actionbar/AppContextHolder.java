/* Stand-in for androidx.appcompat's ActionBar (Google's Maven repository isn't reachable): wraps the
 * platform android.app.ActionBar of the window decor or of an installed toolbar, with the members the app calls. */
package actionbar;

import android.app.ActionBar;

public abstract class AppContextHolder {
    public final ActionBar bar;

    protected AppContextHolder(ActionBar bar) {
        this.bar = bar;
    }

    public void show() {
        bar.show();
    }

    public void setDisplayHomeAsUpEnabled(boolean enabled) {
        bar.setDisplayHomeAsUpEnabled(enabled);
    }

    public void onDestroy() {
    }
}
