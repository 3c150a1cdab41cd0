/*
 * Feeds shortcut cells from the caller's list, which the constructor keeps by reference rather
 * than copying, so the adapter reads later changes to it once notified. Each bound cell gets a
 * fresh click listener tied to its current shortcut.
 */
package com.dorvilio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvilio.R;
import com.dorvilio.model.ShortCut;

import java.util.ArrayList;

/**
 * 首页快捷入口. Each cell shows the shortcut's icon and label,
 * and handles its own tap.
 */
public class ShortCutAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<ShortCut> shortCuts;

	public ShortCutAdapter(Context context, ArrayList<ShortCut> shortCuts) {
		this.context = context;
		this.shortCuts = shortCuts;
	}

	@Override
	public int getCount() {
		return shortCuts.size();
	}

	@Override
	public Object getItem(int position) {
		return shortCuts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not stay with a shortcut when the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled cells skip inflation; their icon, label and listener are all overwritten below,
		// so nothing from the previous shortcut remains.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_shortcut, parent, false);
		}
		ShortCut shortCut = shortCuts.get(position);
		ImageView iconView = (ImageView) convertView.findViewById(R.id.img_shortcut);
		TextView labelView = (TextView) convertView.findViewById(R.id.tv_shortcut);
		iconView.setImageResource(shortCut.getIcon());
		labelView.setText(shortCut.getLabel());
		convertView.setOnClickListener(new ShortCutClickListener(context, shortCut));
		return convertView;
	}
}
