/*
 * Adapts a fixed list of platform fragments to a ViewPager by batching fragment changes in one
 * transaction: instantiateItem and destroyItem add to it, and finishUpdate commits it.
 */
package com.dorvilio.zxing.view;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages over android.app.Fragment (support-v4's FragmentPagerAdapter takes support fragments).
 * A page's fragment is added to the pager once, detached when the page leaves and attached again
 * when it comes back.
 */
class TabPagerAdapter extends PagerAdapter {

	final FragmentManager fragmentManager;
	final List<Fragment> fragments;
	/**
	 * Open between the pager's update calls; null when nothing is pending.
	 */
	private FragmentTransaction transaction;

	TabPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
		this.fragmentManager = fragmentManager;
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (transaction == null) {
			transaction = fragmentManager.beginTransaction();
		}
		Fragment fragment = fragments.get(position);
		if (fragment.isAdded()) {
			transaction.attach(fragment);
		} else {
			// The fragment goes into the pager's own view, so the pager needs an id.
			transaction.add(container.getId(), fragment);
		}
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (transaction == null) {
			transaction = fragmentManager.beginTransaction();
		}
		transaction.detach((Fragment) object);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		if (transaction != null) {
			// commitAllowingStateLoss lets the commit go through after the activity has saved its
			// state, and executePendingTransactions runs it now so the fragments' views exist when
			// isViewFromObject compares them.
			transaction.commitAllowingStateLoss();
			transaction = null;
			fragmentManager.executePendingTransactions();
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return ((Fragment) object).getView() == view;
	}
}
