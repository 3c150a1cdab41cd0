/*
 * Handles the path search reply for MakeTxActivity. A non-empty list is shown through
 * TxPathAdapter along with the user's account, and the error area stays visible with a fixed hint.
 * An empty list hides the list and user info and shows a message built from the currency and the
 * user name. Both branches close the progress dialog, and an error reply toasts its message.
 */
package com.dorvilio;

import android.view.View;
import android.widget.Toast;

import com.dorvilio.adapter.TxPathAdapter;
import com.dorvilio.http.BaseHttpCallback;
import com.dorvilio.model.TxItem;
import com.dorvilio.model.TxPaths;

import java.util.List;

class TxPathsHintCallback extends BaseHttpCallback {
	final MakeTxActivity activity;

	TxPathsHintCallback(MakeTxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result) {
		List<TxItem> paths = ((TxPaths) result).getItems();
		if (paths.size() > 0) {
			// Unlike the empty branch, the error area stays visible here to carry a hint alongside
			// the results.
			activity.errorLayout.setVisibility(View.VISIBLE);
			String hint = activity.getString(R.string.jszwjh);
			activity.errorView.setText(hint);

			activity.listLayout.setVisibility(View.VISIBLE);
			activity.userInfoLayout.setVisibility(View.VISIBLE);

			TxPathAdapter adapter = new TxPathAdapter(activity, paths,
					activity.resultHandler);

			activity.listView.setAdapter(adapter);
			adapter.setListViewHeightBasedOnChildren(activity.listView);

			// Reads activity.user, so that field must be set before this reply arrives.
			activity.radarAddressView.setText(activity.user.getAccount());
		} else {
			activity.listLayout.setVisibility(View.GONE);
			activity.userInfoLayout.setVisibility(View.GONE);

			// Same message as TxPathsCallback: wffs + currency + "," + zjbz + user name + bjs +
			// currency.
			String error = activity.getString(R.string.wffs) + activity.currency + ","
					+ activity.getString(R.string.zjbz)
					+ activity.user.getName() + activity.getString(R.string.bjs)
					+ activity.currency;

			activity.errorLayout.setVisibility(View.VISIBLE);
			activity.errorView.setText(error);
		}

		// Reached from both branches, so the dialog closes whether or not paths were found.
		activity.progressDialog.dismiss();
	}

	@Override
	public void onError(String error) {
		Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
		activity.progressDialog.dismiss();
	}
}
