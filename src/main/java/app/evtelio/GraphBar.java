/*
 * Holds one vertical chart bar as a line from a fixed bottom point upward and converts a percent
 * level, or an animated percent value, into the screen y of the bar's top end. Since screen y
 * grows downward, heights are subtracted from startY.
 */
package app.evtelio;

import android.util.Log;

public final class GraphBar {

    public final int startX;
    public final int startY;
    public final int endX;

    public final int maxHeight;
    public int level;
    public int previousLevel;

    public float animationValue;

    public GraphBar(int startX, int startY, int endX, int endY) {

        this.startX = startX;
        this.startY = startY;
        this.endX = endX;

        // Only the height is kept from endY; the bar's top is always computed from startY and a
        // level.
        this.maxHeight = Math.abs(endY - startY);
        this.level = 0;
        this.previousLevel = 0;
        this.animationValue = 0.0f;
    }

    public final int getEndY() {

        // Level is a percent of maxHeight, e.g. level 50, maxHeight 200, startY 300 gives height
        // 100 and endY 200.
        int height = (int) (this.level / 100.0f * this.maxHeight);
        int endY = this.startY - height;

        Log.i("GraphBar", "getEndY() : max height is " + maxHeight + ", calculated height is " + height + ", so end y position is " + endY);

        return endY;
    }

    public final int getAnimationEndY() {

        // A zero animation value returns startY directly, so the bar has zero length and GraphView
        // skips drawing it.
        if (this.animationValue == 0.0f) {

            return this.startY;
        }

        // Rounded rather than truncated, e.g. maxHeight 200 and animationValue 37.5 give 75.0, so
        // endY is startY minus 75.
        float height = (((float) this.maxHeight * (float) this.animationValue) / 100.0f);
        int endY = this.startY - Math.round(height);

        Log.i("GraphBar", "getAnimationEndY() : max height is " + this.maxHeight + ", calculated height is " + height + ", so end y position for animation is " + endY);

        return endY;
    }
}
