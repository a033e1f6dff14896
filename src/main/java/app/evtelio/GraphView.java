/*
 * Draws a chart of 12 bars as round-capped vertical lines in three layers: full-height background
 * bars, then animation bars, then static bars on top. setSize must run first; it computes the bar
 * geometry from the layout width and a bounds Rect, builds all three bar lists and paints, and
 * marks the chart initialized. setResults then maps six input values to twelve bar levels,
 * interpolating odd bars between neighbouring values, and onDraw renders the current levels,
 * reading animated values for the middle layer. The view registers a callback with the shared
 * state while attached to a window.
 */
package app.evtelio;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import app.audio.SharedStateHolder;
import app.hearing.listener.KeyCallbackPair;

import common.AppContextHolder;

import compat.ActivityHost;

import hearing.util.WindowUtils;

import java.util.ArrayList;
import java.util.HashMap;

public final class GraphView extends View {

    public final int chartMode;
    public final GraphChart chart;
    /**
     * Holds exactly six values, the only input size setResults accepts.
     */
    public final int[] results;

    public KeyCallbackPair updateCallback = null;

    public Runnable animationRunnable;
    public Handler handler;
    /**
     * Frame counter read and advanced by GraphAnimationRunnable.
     */
    public int animationStep;

    public GraphView(ActivityHost act, int mode) {

        super(act);

        this.chartMode = mode;

        this.results = new int[6];
        for (int i = 0; i < 6; i++) {

            this.results[i] = 0;
        }

        // The chart starts empty and uninitialized; setSize fills it in.
        GraphChart chart = new GraphChart();
        chart.barWidth = 0;
        chart.barOffset = 0;
        chart.startX = 0;
        chart.startY = 0;
        chart.endY = 0;
        chart.backgroundBars = new ArrayList<>();
        chart.staticBars = new ArrayList<>();
        chart.animationBars = new ArrayList<>();
        chart.animators = new HashMap<>();
        chart.chartMode = mode;
        chart.initialized = false;
        chart.canvas = null;
        this.chart = chart;
    }

    // maps a result value to a bar level in percent
    public static int toBarLevel(int value) {

        // For example value 4 gives 100 minus 5 times 8, i.e. 60.
        return 100 - (value + 1) * 8;
    }

    public final void setSize(int layoutWidth, Rect padding) {

        GraphChart chart = this.chart;
        if (chart == null) {

            Log.e("GraphView", "setSize() : graph chart is null");
            return;
        }

        // Bar width is 6 dip per 122 dip of layout width; with 3 pixels per dip, 18 times a 610 px
        // width divided by 366 gives 30 px.
        chart.barWidth = Math.round((float) WindowUtils.convertDipToPixel(6) * layoutWidth / WindowUtils.convertDipToPixel(122));
        Log.i("GraphChart", "initialize() : bar width is " + chart.barWidth);

        int barWidth = chart.barWidth;
        // Spacing is the free width spread over 11.5 gaps plus one bar width: with width 610 and
        // bar 30, (610 - 360) / 11.5 + 30 rounds to 52.
        chart.barOffset = Math.round((layoutWidth - barWidth * 12) / 11.5f + barWidth);
        Log.i("GraphChart", "initialize() : bar offset is " + chart.barOffset);

        int left = padding.left;
        // Round caps extend half the stroke width past each line end, so the ends are inset by
        // half a bar width to keep the caps inside the bounds.
        int halfWidth = chart.barWidth / 2;
        chart.startX = left + halfWidth;
        chart.startY = padding.bottom - halfWidth;
        chart.endY = halfWidth + padding.top;
        Log.i("GraphChart", "initialize() : start x is " + chart.startX + ", start y is " + chart.startY + ", end y is " + chart.endY);

        int backgroundX = chart.startX;
        for (int i = 0; i < 12; i++) {

            GraphBar bar = new GraphBar(backgroundX, chart.startY, backgroundX, chart.endY);
            bar.previousLevel = 0;
            // Background bars sit at level 100, so they always span from startY up to endY.
            bar.level = 100;
            chart.backgroundBars.add(bar);
            backgroundX += chart.barOffset;
        }
        chart.backgroundPaint = new Paint();
        chart.backgroundPaint.setColor(AppContextHolder.context.getColor(2131099720));
        chart.backgroundPaint.setStrokeWidth(chart.barWidth);
        chart.backgroundPaint.setStrokeCap(Paint.Cap.ROUND);

        int staticX = chart.startX;
        for (int i = 0; i < 12; i++) {

            GraphBar bar = new GraphBar(staticX, chart.startY, staticX, chart.endY);
            bar.previousLevel = 0;
            bar.level = 0;
            chart.staticBars.add(bar);
            staticX += chart.barOffset;
        }
        chart.staticPaint = new Paint();
        chart.staticPaint.setColor(AppContextHolder.context.getColor(2131099672));
        chart.staticPaint.setStrokeWidth(chart.barWidth);
        chart.staticPaint.setStrokeCap(Paint.Cap.ROUND);

        int animationX = chart.startX;
        for (int i = 0; i < 12; i++) {

            GraphBar bar = new GraphBar(animationX, chart.startY, animationX, chart.endY);
            bar.previousLevel = 0;
            bar.level = 0;
            chart.animationBars.add(bar);
            animationX += chart.barOffset;
        }

        Paint paint = new Paint();
        chart.animationPaint = paint;
        int mode = chart.chartMode;
        // Only modes 0 and 1 pick a color; any other mode is logged and the paint keeps Paint's
        // default color.
        if (mode == 0) {

            paint.setColor(AppContextHolder.context.getColor(2131099672));
        }
        else if (mode == 1) {

            paint.setColor(AppContextHolder.context.getColor(2131099673));
        }
        else {

            Log.e("GraphChart", "initializeAnimationBars() : undefined chart mode, " + mode);
        }
        chart.animationPaint.setStrokeWidth(chart.barWidth);
        chart.animationPaint.setStrokeCap(Paint.Cap.ROUND);

        chart.initialized = true;
    }

    @Override
    public final void onAttachedToWindow() {

        super.onAttachedToWindow();

        // Prevents registering a second callback if the view is attached again while one is still
        // held.
        if (this.updateCallback != null) {

            return;
        }

        this.updateCallback = new KeyCallbackPair(this, 2);
        SharedStateHolder.sharedState.register("GraphView", this.updateCallback, 1);
    }

    @Override
    public final void onDetachedFromWindow() {

        // Unregistering and clearing the field lets the next attach register a fresh callback.
        SharedStateHolder.sharedState.unregister(this.updateCallback);
        this.updateCallback = null;

        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {

        GraphChart chart = this.chart;
        if (chart == null) {

            Log.e("GraphView", "onDraw() : graph chart is null");
            return;
        }

        if (canvas == null) {

            Log.e("GraphChart", "draw() : canvas is null");
        }
        else {

            // The chart draws through this stored canvas rather than a parameter.
            chart.canvas = canvas;
            if (chart.initialized) {

                Log.i("GraphChart", "draw() : graph chart will be drawn");

                for (int i = 0; i < 12; i++) {

                    GraphBar bar = chart.backgroundBars.get(i);
                    chart.canvas.drawLine(bar.startX, bar.startY, bar.endX, bar.getEndY(), chart.backgroundPaint);
                }

                // in mirrored layouts the bar levels are drawn in reverse order
                boolean mirrored = WindowUtils.isRtlLayout();
                ArrayList<GraphBar> animationBars = chart.animationBars;
                if (mirrored) {

                    for (int i = 0; i < 12; i++) {

                        GraphBar bar = animationBars.get(i);
                        GraphBar source = animationBars.get(11 - i);
                        // Bars with zero height are skipped, since a zero-length round-capped line
                        // would still paint a dot.
                        if (source.startY != source.getAnimationEndY()) {

                            chart.canvas.drawLine(bar.startX, source.startY, bar.endX, source.getAnimationEndY(), chart.animationPaint);
                        }
                    }
                }
                else {

                    for (int i = 0; i < 12; i++) {

                        GraphBar bar = animationBars.get(i);
                        if (bar.startY != bar.getAnimationEndY()) {

                            chart.canvas.drawLine(bar.startX, bar.startY, bar.endX, bar.getAnimationEndY(), chart.animationPaint);
                        }
                    }
                }

                // Static bars are drawn last, so they cover the animation bars where they overlap.
                boolean mirroredStatic = WindowUtils.isRtlLayout();
                ArrayList<GraphBar> staticBars = chart.staticBars;
                if (mirroredStatic) {

                    for (int i = 0; i < 12; i++) {

                        GraphBar bar = staticBars.get(i);
                        GraphBar source = staticBars.get(11 - i);
                        if (source.startY != source.getEndY()) {

                            chart.canvas.drawLine(bar.startX, source.startY, bar.endX, source.getEndY(), chart.staticPaint);
                        }
                    }
                }
                else {

                    for (int i = 0; i < 12; i++) {

                        GraphBar bar = staticBars.get(i);
                        if (bar.startY != bar.getEndY()) {

                            chart.canvas.drawLine(bar.startX, bar.startY, bar.endX, bar.getEndY(), chart.staticPaint);
                        }
                    }
                }
            }
            else {

                Log.i("GraphChart", "draw() : graph chart is not initialized");
            }
        }
    }

    public void setResults(int[] result) {

        if (result == null) {

            Log.e("GraphView", "setResults() : result is null");
            return;
        }

        int resultSize = result.length;
        int repositorySize = 6;
        if (resultSize != repositorySize) {

            Log.e("GraphView", "setResults() : invalid size of result, " + resultSize);
            return;
        }

        // The input is copied, so later changes to the caller's array do not affect the view.
        System.arraycopy(result, 0, this.results, 0, resultSize);
        int mode = this.chartMode;

        int level, index;
        GraphChart chart = this.chart;

        // mode 0 only sets the animation bars, other modes set the static bars too
        if (mode == 0) {

            for (index = 0; index < 12; index++) {

                // Odd indexes 1 to 9 average the two neighbouring values' levels; index 11 is odd
                // but has no right neighbour and uses results[5] alone, since 11 / 2 is 5.
                if ((index % 2 != 0) && (index != 11)) {

                    // Each value is divided by 5 before the level formula, e.g. results 20 and 30
                    // give levels 60 and 44, averaging 52.
                    int res1 = this.results[(index - 1) / 2] / 5;
                    int res2 = this.results[(index + 1) / 2] / 5;
                    int lev1 = 100 - (res1 + 1) * 8;
                    int lev2 = 100 - (res2 + 1) * 8;

                    level = (lev2 + lev1) / 2;
                }
                else {

                    int res = this.results[index / 2] / 5;
                    int lev = 100 - (res + 1) * 8;

                    level = lev;
                }

                // Lowered by 10; levels under 0 are rejected by setAnimationBarLevel and leave
                // that bar unchanged.
                chart.setAnimationBarLevel(index, level - 10);
            }
        }
        else {

            for (index = 0; index < 12; index++) {

                int staticLevel;

                if ((index % 2 != 0) && (index != 11)) {

                    int res1 = this.results[(index - 1) / 2] / 5;
                    int res2 = this.results[(index + 1) / 2] / 5;
                    int lev1 = 100 - (res1 + 1) * 8;
                    int lev2 = 100 - (res2 + 1) * 8;
                    staticLevel = (lev2 + lev1) / 2;

                    // Animation levels use the value divided by 4 and then by 5; for a
                    // non-negative value 40 this gives 2 and level 76, while the static level is
                    // 28.
                    int res3 = this.results[(index - 1) / 2] / 4;
                    int res4 = this.results[(index + 1) / 2] / 4;
                    res3 /= 5;
                    res4 /= 5;
                    int lev3 = 100 - (res3 + 1) * 8;
                    int lev4 = 100 - (res4 + 1) * 8;
                    level = (lev4 + lev3) / 2;
                }
                else {

                    int res1 = this.results[index / 2] / 5;
                    int res2 = this.results[index / 2] / 4;
                    res2 /= 5;

                    int lev1 = 100 - (res1 + 1) * 8;
                    int lev2 = 100 - (res2 + 1) * 8;
                    staticLevel = lev1;
                    level = lev2;
                }

                // Same checks as setAnimationBarLevel applied to the static bars; a static level
                // below 0, reached from a value of 60 upward, is logged and skipped.
                if (!chart.initialized) {

                    Log.i("GraphChart", "setStaticBarLevel() : graph chart is not initialized");
                }
                else if ((index >= 0) && (index < 12)) {

                    if ((staticLevel >= 0) && (staticLevel <= 100)) {

                        GraphBar bar = chart.staticBars.get(index);
                        bar.previousLevel = bar.level;
                        bar.level = staticLevel;
                    }
                    else {

                        Log.e("GraphChart", "setStaticBarLevel() : invalid level, " + staticLevel);
                    }
                }
                else {

                    Log.e("GraphChart", "setStaticBarLevel() : invalid index, " + index);
                }

                chart.setAnimationBarLevel(index, level);
            }
        }
    }
}
