/*
 * Builds a bottom tab bar whose tabs and ViewPager pages correspond by index. Taps go through
 * TabClickListener and swipes through TabPageChangeListener; both end in selectTab, which repaints
 * every tab from the colours and icons held here.
 */
package com.dorvilio.zxing.view;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvilio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部标签: a ViewPager above a row of tabs. The selected tab shows the select colour and its
 * pressed icon, the others the text colour and their normal icon.
 */
public class AbBottomTabView extends LinearLayout {

	private ViewPager viewPager;
	private LinearLayout tabLayout;
	private List<TextView> tabs = new ArrayList<TextView>();
	/**
	 * Two drawables per tab: index 2i is tab i's normal icon and 2i + 1 its pressed one.
	 */
	private List<Drawable> tabIcons = new ArrayList<Drawable>();
	/**
	 * Both colours start as opaque black, so selected and unselected text look alike until a
	 * setter changes one.
	 */
	private int tabTextColor = 0xFF000000;
	private int tabSelectColor = 0xFF000000;

	public AbBottomTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.view_bottom_tab, this, true);
		viewPager = (ViewPager) findViewById(R.id.tab_pager);
		tabLayout = (LinearLayout) findViewById(R.id.tab_row);
		viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
	}

	public ViewPager getViewPager() {
		return viewPager;
	}

	/**
	 * icons holds a normal and a pressed drawable per tab, in tab order.
	 */
	public void addTabs(List<String> titles, List<Fragment> fragments, List<Drawable> icons) {
		tabIcons.addAll(icons);
		for (int i = 0; i < titles.size(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(titles.get(i));
			tab.setGravity(Gravity.CENTER);
			// The index comes from tabs.size(), so a later addTabs call numbers its tabs after the
			// existing ones.
			tab.setOnClickListener(new TabClickListener(this, tabs.size()));
			tabLayout.addView(tab, new LinearLayout.LayoutParams(0,
					LayoutParams.WRAP_CONTENT, 1));
			tabs.add(tab);
		}
		// getContext() must be an Activity, or this cast fails; its fragment manager hosts the
		// pages.
		viewPager.setAdapter(new TabPagerAdapter(
				((Activity) getContext()).getFragmentManager(), fragments));
		selectTab(viewPager.getCurrentItem());
	}

	void selectTab(int index) {
		for (int i = 0; i < tabs.size(); i++) {
			TextView tab = tabs.get(i);
			// Example: with tab 1 selected, tab 1 takes icons[3] and tab 0 icons[0], so the list
			// needs two entries per tab.
			int icon = 2 * i;
			if (i == index) {
				tab.setTextColor(tabSelectColor);
				icon++;
			} else {
				tab.setTextColor(tabTextColor);
			}
			tab.setCompoundDrawablesWithIntrinsicBounds(null, tabIcons.get(icon), null, null);
		}
	}

	public void setTabTextColor(int color) {
		tabTextColor = color;
		selectTab(viewPager.getCurrentItem());
	}

	public void setTabSelectColor(int color) {
		tabSelectColor = color;
		selectTab(viewPager.getCurrentItem());
	}

	public void setTabBackgroundColor(int color) {
		tabLayout.setBackgroundColor(color);
	}

	public void setTabPadding(int left, int top, int right, int bottom) {
		// Only tabs already added get this padding; tabs from a later addTabs keep the default.
		for (TextView tab : tabs) {
			tab.setPadding(left, top, right, bottom);
		}
	}
}
