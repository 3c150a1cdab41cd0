/*
 * Checks TabActivity's tab row, which holds four tabs over a four-page ViewPager. Tapping a tab
 * moves the pager to that tab's index and moves the highlight colour and pressed top icon onto it.
 */
package com.dorvilio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TabActivityTest extends WalletTestBase {

    @Test
    public void aTappedTabShowsItsPageAndIsHighlighted() {
        TabActivity screen = Robolectric.buildActivity(TabActivity.class).setup().get();
        ViewGroup row = (ViewGroup) screen.findViewById(R.id.tab_row);
        ViewPager pager = (ViewPager) screen.findViewById(R.id.tab_pager);
        assertEquals(4, pager.getAdapter().getCount());
        // Joining the labels with spaces lets one assertion check all four tab texts and their
        // order.
        assertEquals("支付 交易 邀请 设置", tab(row, 0).getText() + " " + tab(row, 1).getText() + " "
                + tab(row, 2).getText() + " " + tab(row, 3).getText());

        tab(row, 2).performClick();
        assertEquals(2, pager.getCurrentItem());
        // After tab 2 is tapped, only that tab takes the green highlight and its pressed icon. Tab
        // 0 falls back to black and its normal icon. Index 1 of getCompoundDrawables is the top
        // drawable.
        assertEquals(Color.rgb(155, 190, 79), tab(row, 2).getCurrentTextColor());
        assertEquals(0xFF000000, tab(row, 0).getCurrentTextColor());
        assertEquals(R.drawable.group_pressed, shadowOf(tab(row, 2).getCompoundDrawables()[1]).getCreatedFromResId());
        assertEquals(R.drawable.collect_normal, shadowOf(tab(row, 0).getCompoundDrawables()[1]).getCreatedFromResId());
    }

    /**
     * The tabs are the row's direct children in order, so child index i matches pager page i.
     */
    private static TextView tab(ViewGroup row, int index) {
        return (TextView) row.getChildAt(index);
    }
}
