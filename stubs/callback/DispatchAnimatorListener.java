/* Part of the SESL immersive-scroll stand-in (not served here): ends the app bar animation (mode 7). */
package callback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.appbar.SeslImmersiveScrollBehavior;

public final class DispatchAnimatorListener extends AnimatorListenerAdapter {
    private final int mode;
    private final Object target;

    public DispatchAnimatorListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (mode == 7) {
            // once shown, later animations start from where the bar is
            ((SeslImmersiveScrollBehavior) target).Z = false;
        }
    }
}
