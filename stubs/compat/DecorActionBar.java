/* Stand-in for androidx.appcompat's window-decor action bar: the platform action bar that the theme supplies. */
package compat;

import android.app.ActionBar;

import actionbar.AppContextHolder;

public class DecorActionBar extends AppContextHolder {
    public DecorActionBar(ActionBar bar) {
        super(bar);
    }
}
