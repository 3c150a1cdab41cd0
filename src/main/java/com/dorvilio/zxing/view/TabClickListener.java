/*
 * Moves the pager to this tab's fixed index and repaints the tab row at once.
 */
package com.dorvilio.zxing.view;

import android.view.View;

class TabClickListener implements View.OnClickListener {

	final AbBottomTabView tabView;
	final int index;

	TabClickListener(AbBottomTabView tabView, int index) {
		this.tabView = tabView;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		tabView.getViewPager().setCurrentItem(index);
		tabView.selectTab(index);
	}
}
