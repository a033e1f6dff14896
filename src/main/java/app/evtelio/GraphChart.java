/*
 * Holds the state for a 12-bar chart: three bar lists, their paints, geometry, and the
 * ValueAnimators driving the animation bars. GraphView fills the geometry and bars and sets
 * initialized; levels are then set through setAnimationBarLevel and animated by startAnimation.
 */
package app.evtelio;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.animation.PathInterpolator;

import support.UpdateListener;

import java.util.ArrayList;
import java.util.HashMap;

public final class GraphChart {

    /**
     * False until GraphView.setSize has created the bars; level setters ignore calls before that.
     */
    public boolean initialized;

    /**
     * Set by GraphView.onDraw to the canvas currently being drawn on.
     */
    public Canvas canvas;

    public Paint backgroundPaint;
    public Paint staticPaint;
    public Paint animationPaint;

    public ArrayList<GraphBar> backgroundBars;
    public ArrayList<GraphBar> staticBars;
    public ArrayList<GraphBar> animationBars;
    public int barWidth;
    public int barOffset;
    public int startX;
    public int startY;
    public int endY;

    /**
     * Maps each started animator to the index of the bar it animates.
     */
    public HashMap<ValueAnimator, Integer> animators;
    public int chartMode;

    /**
     * Valid only for index 0 to 11 and level 0 to 100; other values are logged and ignored,
     * leaving the bar unchanged. The old level is kept in previousLevel so a mode 0 animation can
     * run from it.
     */
    public final void setAnimationBarLevel(int index, int level) {

        if (!this.initialized) {

            Log.i("GraphChart", "setAnimationBarLevel() : graph chart is not initialized");
            return;
        }

        if ((index < 0) || (index >= 12)) {

            Log.e("GraphChart", "setAnimationBarLevel() : invalid index, " + index);
            return;
        }

        if ((level < 0) || (level > 100)) {

            Log.e("GraphChart", "setAnimationBarLevel() : invalid level, " + level);
            return;
        }

        GraphBar bar = this.animationBars.get(index);
        bar.previousLevel = bar.level;
        bar.level = level;
    }

    /**
     * Index must be 0 to 11 and the bars must already exist, because the list access here is not
     * range checked.
     */
    public final void startAnimation(int index, int duration, int mode) {

        if (duration <= 0) {

            Log.e("GraphChart", "startAnimation() : invalid duration, " + duration);
            return;
        }

        ValueAnimator animator;
        // Mode 0 animates between the previous and new level; any other mode grows the bar from
        // zero.
        if (mode == 0) {

            animator = ValueAnimator.ofFloat(this.animationBars.get(index).previousLevel, this.animationBars.get(index).level);
        }
        else {

            animator = ValueAnimator.ofFloat(0.0f, this.animationBars.get(index).level);
        }
        animator.setDuration(duration);
        // Cubic Bezier easing with control points (0.4, 0) and (0.1, 1): fast start, long slow
        // finish.
        animator.setInterpolator(new PathInterpolator(0.4f, 0.0f, 0.1f, 1.0f));
        this.animators.put(animator, index);
        animator.addUpdateListener(new UpdateListener(5, this));
        animator.start();
    }

    @Override
    public final void finalize() {

        this.backgroundBars.clear();
        this.staticBars.clear();
        this.animationBars.clear();
        this.animators.clear();
        this.initialized = false;
    }
}
