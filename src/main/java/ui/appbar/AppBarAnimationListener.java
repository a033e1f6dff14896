/*
 * Animator listener bound to one app bar view, pager and page position. When its animation ends it
 * asks the app bar to move on and remove that page, then removes the matching indicator. Cancel,
 * repeat and start only check that the animator is non-null.
 */
package ui.appbar;

import checks.Checks;

import android.animation.Animator;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.model.view.BasicViewPagerAppBarView;

public final class AppBarAnimationListener implements Animator.AnimatorListener {
	public final BasicViewPagerAppBarView appBarView;
	public final ViewPager2 viewPager;
	public final int position;

	public AppBarAnimationListener(BasicViewPagerAppBarView appBarView, ViewPager2 viewPager, int position) {
		this.appBarView = appBarView;
		this.viewPager = viewPager;
		this.position = position;
	}

	@Override
	public final void onAnimationCancel(Animator animator) {
		Checks.checkNotNullParameter(animator, "animation");
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		Checks.checkNotNullParameter(animator, "animation");
		// The page is removed before the indicator for the same position.
		this.appBarView.moveNextAndRemove(this.viewPager, this.position);
		this.appBarView.removeIndicator(this.position);
	}

	@Override
	public final void onAnimationRepeat(Animator animator) {
		Checks.checkNotNullParameter(animator, "animation");
	}

	@Override
	public final void onAnimationStart(Animator animator) {
		Checks.checkNotNullParameter(animator, "animation");
	}

}
