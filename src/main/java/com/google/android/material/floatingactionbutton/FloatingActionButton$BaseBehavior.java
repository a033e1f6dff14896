package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.res.AttrIds;

import coordinator.ChildLayoutParams;
import coordinator.ViewBehavior;

/**
 * Behavior attached to a floating action button inside a {@link CoordinatorLayout}.
 *
 * @param <T> view type
 */
public class FloatingActionButton$BaseBehavior<T> extends ViewBehavior {

  public FloatingActionButton$BaseBehavior() {
  }

  /**
   * Create a Behavior for a FAB with the supplied context.
   */
  public FloatingActionButton$BaseBehavior(Context context, AttributeSet attrs) {
    // CoordinatorLayout calls this constructor when the behavior is named in layout XML; the
    // no-argument one serves behaviors set from code.
    TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.fabBehavior);
    a.getBoolean(0, true);
    // The TypedArray comes from a shared pool and must be recycled once read; it is unusable
    // afterwards.
    a.recycle();
  }

  @Override
  public final boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
    throw new ClassCastException();
  }

  @Override
  public final void onAttachedToLayoutParams(ChildLayoutParams lp) {
    // Only an unset edge gravity is replaced, so any explicit value is kept.
    if (lp.edgeGravity == Gravity.NO_GRAVITY) {
      // Default to the bottom edge when none has been set
      lp.edgeGravity = Gravity.BOTTOM;
    }
  }

  @Override
  public final boolean isAnchorLayout(View view) {
    throw new ClassCastException();
  }

  @Override
  public final boolean onDependentViewChanged(
      CoordinatorLayout parent, View child, View dependency) {
    throw new ClassCastException();
  }
}
