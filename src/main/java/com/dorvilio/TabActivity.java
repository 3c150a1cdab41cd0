/*
 * Bottom-tab screen that fills an AbBottomTabView with four TabFragment pages, their titles and
 * their icons, and sets the text, selection and background colours. Pages, titles and icons are
 * handed over together in addTabs, so the three lists must follow the same tab order.
 */
package com.dorvilio;

import android.app.Fragment;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.dorvilio.fragment.TabFragment;
import com.dorvilio.zxing.view.AbBottomTabView;

import java.util.ArrayList;
import java.util.List;

public class TabActivity extends FragmentActivity {

	private AbBottomTabView tabView; // tab对象

	private java.util.List<Drawable> tabIcons = null; // tabIcon显示图片

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab);

		tabView = (AbBottomTabView) findViewById(R.id.mBottomTabView);

		// A limit of 5 is above the four pages, so pages are not dropped when the user switches
		// tabs.
		tabView.getViewPager().setOffscreenPageLimit(5);

		TabFragment one = new TabFragment();
		TabFragment two = new TabFragment();
		TabFragment three = new TabFragment();
		TabFragment four = new TabFragment();

		java.util.List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(one);
		fragments.add(two);
		fragments.add(three);
		fragments.add(four);

		List<String> tabTitles = new ArrayList<String>();
		tabTitles.add("支付");
		tabTitles.add("交易");
		tabTitles.add("邀请");
		tabTitles.add("设置");

		// Colours are ARGB ints: 0xFF000000 is opaque black text and 0xFFFFFFFF an opaque white
		// background.
		tabView.setTabTextColor(0xFF000000);
		tabView.setTabSelectColor(Color.rgb(155, 190, 79));
		tabView.setTabBackgroundColor(0xFFFFFFFF);

		// Icons come in pairs, normal then pressed, one pair per tab in tab order, giving eight
		// drawables for four tabs.
		tabIcons = new ArrayList<Drawable>();
		tabIcons.add(getResources().getDrawable(R.drawable.collect_normal));
		tabIcons.add(getResources().getDrawable(R.drawable.collect_pressed));
		tabIcons.add(getResources().getDrawable(R.drawable.find_normal));
		tabIcons.add(getResources().getDrawable(R.drawable.find_pressed));
		tabIcons.add(getResources().getDrawable(R.drawable.group_normal));
		tabIcons.add(getResources().getDrawable(R.drawable.group_pressed));
		tabIcons.add(getResources().getDrawable(R.drawable.mine_normal));
		tabIcons.add(getResources().getDrawable(R.drawable.mine_pressed));

		tabView.addTabs(tabTitles, fragments, tabIcons);

		// 设置tabText的padding.
		tabView.setTabPadding(2, 2, 2, 2);

	}
}
