/* Stand-in for Material's AppBarLayout (Google's Maven repository isn't reachable): a vertical LinearLayout
 * that can be shown expanded or collapsed down to its minimum height, under SESL's method names. */
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AppBarLayout extends LinearLayout {
    public float expandedFraction = 1.0f;

    public AppBarLayout(Context context) {
        this(context, null);
    }

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** The collapsed height. */
    public float h() {
        return getMinimumHeight();
    }

    public int getUpNestedPreScrollRange() {
        return Math.max(0, getHeight() - (int) h());
    }

    /** Expands (1) or collapses (0) the bar; the stand-in moves it at once, animated or not. */
    public void i(float fraction, boolean animate) {
        expandedFraction = fraction;
        setTranslationY(-(1.0f - fraction) * getUpNestedPreScrollRange());
    }
}
