package com.dorvilio;

import android.view.View;
import android.widget.Toast;

import com.dorvilio.adapter.TxPathAdapter;
import com.dorvilio.http.BaseHttpCallback;
import com.dorvilio.model.TxItem;
import com.dorvilio.model.TxPaths;

import java.util.List;

/**
 * Shows the found paths with the user's account, or an error line naming the currency and account
 * when the list is empty.
 */
class TxPathsCallback extends BaseHttpCallback {
	final MakeTxActivity activity;

	TxPathsCallback(MakeTxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result) {
		List<TxItem> paths = ((TxPaths) result).getItems();
		if (paths.size() > 0) {
			activity.errorLayout.setVisibility(View.GONE);
			activity.progressDialog.dismiss();

			activity.listLayout.setVisibility(View.VISIBLE);

			activity.userInfoLayout.setVisibility(View.VISIBLE);

			TxPathAdapter adapter = new TxPathAdapter(activity, paths,
					activity.resultHandler);
			activity.listView.setAdapter(adapter);
			// Height is set after setAdapter so it reflects the rows just attached.
			adapter.setListViewHeightBasedOnChildren(activity.listView);

			activity.radarAddressView.setText(activity.user.getAccount());
		} else {
			activity.listLayout.setVisibility(View.GONE);
			activity.userInfoLayout.setVisibility(View.GONE);

			// Joins wffs + currency + "," + zjbz + user name + bjs + currency. With CNY, for
			// example, CNY appears twice in the message.
			String error = activity.getString(R.string.wffs) + activity.currency + ","
					+ activity.getString(R.string.zjbz)
					+ activity.user.getName() + activity.getString(R.string.bjs)
					+ activity.currency;
			activity.errorLayout.setVisibility(View.VISIBLE);
			activity.errorView.setText(error);
		}

		// Runs after both branches, so the dialog always closes on success.
		activity.progressDialog.dismiss();
	}

	@Override
	public void onError(String error) {
		// On failure the views keep whatever the previous lookup left.
		Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
		activity.progressDialog.dismiss();
	}
}
