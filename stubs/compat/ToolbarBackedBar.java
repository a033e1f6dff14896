/* Stand-in for androidx.appcompat's toolbar action bar: installs the toolbar as the platform action bar of the
 * activity that holds it; menuCallback is the window callback that feeds the toolbar's menu. */
package compat;

import android.app.Activity;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

import actionbar.AppContextHolder;

public class ToolbarBackedBar extends AppContextHolder {
    public final Window.Callback menuCallback;

    public ToolbarBackedBar(Toolbar toolbar, CharSequence title, WindowCallback callback) {
        super(install(toolbar));
        Activity activity = (Activity) toolbar.getContext();
        this.menuCallback = activity.getWindow().getCallback();
        toolbar.setTitle(title);
    }

    private static android.app.ActionBar install(Toolbar toolbar) {
        Activity activity = (Activity) toolbar.getContext();
        activity.setActionBar(toolbar);
        return activity.getActionBar();
    }
}
