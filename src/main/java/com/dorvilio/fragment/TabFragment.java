/*
 * Supplies a blank page: each view creation returns a new empty FrameLayout built on the hosting
 * activity's context.
 */
package com.dorvilio.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 标签页 (an empty page for now).
 */
public class TabFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return new FrameLayout(getActivity());
	}
}
