/*
 * Moves a view to a stored layout position plus a vertical offset by comparing its current
 * position with the target and shifting it by the difference. layoutTop and layoutLeft must hold
 * the view's position after layout.
 */
package app.viewoffset;

import android.view.View;

import viewsupport.SelectAllHandler;

import java.util.WeakHashMap;

public final class ViewOffsetHelper {

    public final View view;

    public int layoutTop;

    public int layoutLeft;

    public int topAndBottomOffset;

    public ViewOffsetHelper(View view) {

        this.view = view;
    }

    /**
     * Moves by the difference between the wanted and the current offset, so repeated calls leave
     * the view in place; e.g. layoutTop 100, current top 110 and offset 30 move it by 20 to 130.
     */
    public final void applyOffsets() {

        int offsetTopBottom = this.topAndBottomOffset;
        View view = this.view;

        int currentOffset = view.getTop() - this.layoutTop;
        int offsetDy = offsetTopBottom - currentOffset;
        WeakHashMap viewMap = SelectAllHandler.viewMap;
        view.offsetTopAndBottom(offsetDy);

        int currentXOffset = view.getLeft() - this.layoutLeft;
        // No horizontal offset is kept, so the view is always moved back to layoutLeft.
        int offsetDx = 0 - currentXOffset;
        view.offsetLeftAndRight(offsetDx);
    }

    /**
     * Returns true only when the offset changed and was applied; an unchanged value skips the
     * move.
     */
    public final boolean setTopAndBottomOffset(int offset) {

        if (this.topAndBottomOffset != offset) {

            this.topAndBottomOffset = offset;
            applyOffsets();
            return true;
        }

        return false;
    }
}
