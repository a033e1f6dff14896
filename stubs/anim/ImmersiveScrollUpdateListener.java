/* Part of the SESL immersive-scroll stand-in (not served here): moves the app bar by each step of the animation. */
package anim;

import android.animation.ValueAnimator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.SeslImmersiveScrollBehavior;

public final class ImmersiveScrollUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final SeslImmersiveScrollBehavior behavior;
    private final int[] lastValue;
    private final AppBarLayout appBar;

    public ImmersiveScrollUpdateListener(SeslImmersiveScrollBehavior behavior, int[] lastValue,
            CoordinatorLayout parent, AppBarLayout appBar) {
        this.behavior = behavior;
        this.lastValue = lastValue;
        this.appBar = appBar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        int value = (Integer) animator.getAnimatedValue();
        appBar.setTranslationY(value);
        behavior.b0_3 = value;
        lastValue[0] = value;
    }
}
