/*
 * Keeps the tab highlight in step with the pager: each page selection, by swipe or by
 * setCurrentItem, repaints the tab row through selectTab.
 */
package com.dorvilio.zxing.view;

import android.support.v4.view.ViewPager;

/**
 * Highlights the tab of a page reached by swiping.
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {

	final AbBottomTabView tabView;

	TabPageChangeListener(AbBottomTabView tabView) {
		this.tabView = tabView;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		tabView.selectTab(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
