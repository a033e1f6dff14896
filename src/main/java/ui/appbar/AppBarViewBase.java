/*
 * Abstract FrameLayout base for app bar views, built from a context and attribute set, that
 * requires each subclass to reload its resources from a given context.
 */
package ui.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class AppBarViewBase extends FrameLayout {
	public AppBarViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public abstract void updateResource(Context context);
}
