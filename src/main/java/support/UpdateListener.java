package support;

import android.animation.ValueAnimator;

import app.evtelio.GraphChart;

/**
 * Animator update listener; mode 5 copies a graph bar animator's value to the bar it drives.
 */
public final class UpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final int mode;

    private final Object owner;

    public UpdateListener(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        if (this.mode == 5) {
            GraphChart chart = (GraphChart) this.owner;
            Integer index = chart.animators.get(animator);
            if (index != null) {
                chart.animationBars.get(index).animationValue = (Float) animator.getAnimatedValue();
            }
        }
    }
}
