/*
 * Page-change callback that moves the app bar's indicator selection to the newly selected page. It
 * does nothing while the app bar's delete animation is running or when there is no indicator.
 */
package ui.appbar;

import com.google.android.material.appbar.model.view.BasicViewPagerAppBarView;

import widget.PagerIndicator;

import pager.PageChangeCallback;

public final class AppBarPagerListener extends PageChangeCallback {
	public final BasicViewPagerAppBarView appBarView;

	public AppBarPagerListener(BasicViewPagerAppBarView appBarView) {
		this.appBarView = appBarView;
	}

	@Override
	public final void onPageSelected(int position) {
		BasicViewPagerAppBarView view = this.appBarView;
		if (!view.isDeleteAnimatorRunning) {
			PagerIndicator pagerIndicater = view.getIndicator();
			if (pagerIndicater != null) {
				pagerIndicater.setSelectedPosition(position);
			}
		}
	}
}
