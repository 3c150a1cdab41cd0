package com.dorvilio;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.TextView;

import com.dorvilio.adapter.ShortCutAdapter;
import com.dorvilio.http.ServerApi;
import com.umeng.update.UmengUpdateAgent;

import java.util.LinkedHashSet;
import java.util.Set;

public class MainActivity extends BaseActivity {

	TextView userView;

	final cn.jpush.android.api.TagAliasCallback aliasCallback = new MainAliasCallback(this);
	final cn.jpush.android.api.TagAliasCallback tagCallback = new MainTagCallback(this);

	// Message 1001 sets the push alias
	private void postUserMessage(String alias) {
		messageHandler.sendMessage(messageHandler.obtainMessage(
				1001, alias));
	}

	final Handler messageHandler = new MainPushHandler(this);



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		UmengUpdateAgent.update(this);
		APP.getInstance().addActivity(this);
		setContentView(R.layout.activity_main);
		userView = (TextView) findViewById(R.id.tv_user);


		GridView gridview = (GridView) findViewById(R.id.gridview);
		ShortCutAdapter adapter = new ShortCutAdapter(this, APP.getInstance()
				.getMainShortCuts());
		gridview.setAdapter(adapter);

		String token = APP.getInstance().getToken();

		// Without a token the user goes to login and this screen finishes. Push setup and the
		// currency fetch are skipped.
		if (TextUtils.isEmpty(token)) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();

		} else {

			APP.getInstance().reportLogin();
			String username = APP.getInstance().getCurrentUser().getName();
			if (!"".equals(username)) {
				userView.setText(username);


				 // The alias is the user's account, and it is posted only while APP reports it
				 // unset. The same holds for the tags below.
				 if(!APP.getInstance().isAliasSet())
					 postUserMessage(APP.getInstance().getCurrentUser().getAccount());
				
				 if(!APP.getInstance().isTagSet()) {
					 final Set<String> tagSet = new LinkedHashSet<String>();
						// Exactly one tag is sent, chosen by APP.useTestServer.
						if(APP.useTestServer) {
							tagSet.add("dev");
						}else{
							tagSet.add("online");
						}
						// Message 1002 sets the push tags
						messageHandler.sendMessage(messageHandler.obtainMessage(
								1002, tagSet));
				 }

				
			}

			// Runs only when receiveCurrencies is empty. The null callback means the result is not
			// handled on this screen.
			if (APP.receiveCurrencies.size() == 0) {
				ServerApi
						.getInstance()
						.fetchReceiveCurrencies(
								APP.getInstance().getCurrentUser().getAccount(),
								null);
			}
		}


	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first back event closes every registered activity. Repeats from a held key fall
		// through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {

			APP.getInstance().finishAllActivities();
			return true;

		}
		return super.onKeyDown(keyCode, event);
	}
}
