/* Stand-in for SESL's immersive-scroll app bar behaviour (not served here): the state the app's handler
 * reads when it animates the app bar down to its collapsed height. */
package com.google.android.material.appbar;

import android.animation.ValueAnimator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class SeslImmersiveScrollBehavior {
    public AppBarLayout C;
    public CoordinatorLayout D;
    public int b0_3;
    public ValueAnimator c0;
    /** Starts the animation from fully hidden. */
    public boolean Z;

    public SeslImmersiveScrollBehavior(CoordinatorLayout parent, AppBarLayout appBar) {
        this.D = parent;
        this.C = appBar;
    }

    /** Whether the behaviour is attached to an app bar in a coordinator. */
    public boolean P() {
        return C != null && D != null;
    }
}
