/*
 * Binds payment-path items to rows and, on a tap, forwards the item through TxPathClickListener to
 * a Handler supplied by the caller. The list and the handler are shared with the caller by
 * reference. setListViewHeightBasedOnChildren measures every row through getView to give a
 * ListView a fixed height that fits them all.
 */
package com.dorvilio.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvilio.R;
import com.dorvilio.model.TxItem;

import java.util.List;

/**
 * 支付路径列表. A row shows the path's name and amount; a tap on it hands the path to the handler.
 */
public class TxPathAdapter extends BaseAdapter {

	private Context context;
	private List<TxItem> items;
	private Handler handler;

	public TxPathAdapter(Context context, List<TxItem> items, Handler handler) {
		this.context = context;
		this.items = items;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are rebound fully, including a new listener, so a tap reports the row's
		// current item.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_tx_path, parent, false);
		}
		TxItem item = items.get(position);
		TextView nameView = (TextView) convertView.findViewById(R.id.tv_path_name);
		TextView amountView = (TextView) convertView.findViewById(R.id.tv_path_amount);
		nameView.setText(item.getName());
		amountView.setText(item.getAmount());
		convertView.setOnClickListener(new TxPathClickListener(handler, item));
		return convertView;
	}

	/**
	 * Sizes the list to all its rows (a list inside a scrolling page would show only one).
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		int totalHeight = 0;
		for (int i = 0; i < getCount(); i++) {
			View listItem = getView(i, null, listView);
			// measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows, hence count minus one: three 48 px rows with 1 px
		// dividers give 144 + 2 = 146 px.
		params.height = totalHeight + (listView.getDividerHeight() * (getCount() - 1));
		listView.setLayoutParams(params);
	}
}
