/*
 * Settings screen built from the setting preference XML. Five entries take their titles from APP's
 * account shortcuts 0 to 4, and there is also an about entry, a quit button, a gesture-lock
 * checkbox and its setting entry. Every listener created here is handed the activity itself.
 * Gesture screens are opened with startActivityForResult under request codes, and onActivityResult
 * acts only on result code 100. onResume unticks the checkbox whenever no gesture is stored.
 */
package com.dorvilio;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.dorvilio.http.ServerApi;
import com.dorvilio.widget.LoadingDialog;
import com.dorvilio.widget.WebViewActivity;

/**
 * 设置
 */
public class SettingListActivity extends BasePreferendceActivity {

	ImageView backView;
	Button exitButton;
	LoadingDialog loadingDialog;
	CheckBoxPreference gestureCheckPreference;
	private Preference gestureSettingPreference;

	Handler handler = new SettingHandler(this);

	void openWebView(String url, String title) {
		Intent intent = new Intent(this, WebViewActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		startActivity(intent);
	}

	/**
	 * canCancel travels as an intent extra, and the result returns to onActivityResult under
	 * requestCode.
	 */
	void openGestureVerify(boolean canCancel, int requestCode) {
		Intent intent = new Intent(this, GestureVerifyActivity.class);
		intent.putExtra("canCancel", canCancel);
		startActivityForResult(intent, requestCode);
	}

	final void showQuitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.btnquit));
		builder.setMessage(getString(R.string.qdyzxm));
		builder.setPositiveButton(getString(R.string.btnquit),
				new SettingConfirmListener(this));
		builder.setNegativeButton(getString(R.string.btncancel), new EmptyDialogListener(this));
		builder.show();
	}

	/**
	 * The dialog is stored in loadingDialog before the logout request starts, and the request
	 * reports to LogoutCallback.
	 */
	final void logout() {
		loadingDialog = LoadingDialog.show(this, getString(R.string.zzzx));
		LogoutCallback callback = new LogoutCallback(this);
		ServerApi.getInstance().logout(callback);
	}

	final void openGestureSetting() {
		// With a stored gesture the user must verify it first under request 101, which opens the
		// editor on success. With none stored, the editor opens directly.
		if (!TextUtils.isEmpty(APP.getInstance().getGesture())) {
			openGestureVerify(true, 101);
		} else {
			startActivity(new Intent(this, GestureEditActivity.class));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode 100 counts, so any other result changes nothing. Request 101 opens the
		// editor, 102 and 104 tick the lock and enable its setting entry, and 103 unticks it,
		// disables the entry and clears the stored gesture.
		if (resultCode == 100 && requestCode == 101) {
			startActivity(new Intent(SettingListActivity.this,GestureEditActivity.class));
		} else if (resultCode == 100 && requestCode == 102) {
			gestureCheckPreference.setChecked(true);
			gestureSettingPreference.setEnabled(true);
		} else if (resultCode == 100 && requestCode == 103) {
			gestureCheckPreference.setChecked(false);
			gestureSettingPreference.setEnabled(false);
			// An empty string is what openGestureSetting and onResume treat as no gesture, since
			// TextUtils.isEmpty is true for it.
			APP.getInstance().saveGesture("");
		} else if (resultCode == 100 && requestCode == 104) {
			gestureCheckPreference.setChecked(true);
			gestureSettingPreference.setEnabled(true);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_setting);
		APP.getInstance().addActivity(this);
		// The entries must be loaded from the XML before findPreference can return the keyed
		// preferences below.
		addPreferencesFromResource(R.xml.setting);

		exitButton = (Button) findViewById(R.id.aqtc);
		backView = (ImageView) findViewById(R.id.back);
		backView.setOnClickListener(new SettingCloseListener(this));

		Preference preference = this.getPreferenceManager()
				.findPreference("info");
		// Shortcut titles are taken by position 0 to 4, so the shortcut list needs at least five
		// items or get throws.
		preference.setTitle(APP.getInstance().getAccountShortCuts()
				.get(0).getLabel());
		preference
				.setOnPreferenceClickListener(new ShortCut0Listener(this));

		preference = this.getPreferenceManager().findPreference("hbd");
		preference.setTitle(APP.getInstance().getAccountShortCuts()
				.get(1).getLabel());
		preference
				.setOnPreferenceClickListener(new ShortCut1Listener(this));

		preference = this.getPreferenceManager().findPreference("zcd");
		preference.setTitle(APP.getInstance().getAccountShortCuts()
				.get(2).getLabel());
		preference
				.setOnPreferenceClickListener(new ShortCut2Listener(this));

		preference = this.getPreferenceManager().findPreference("yqhy");
		preference.setTitle(APP.getInstance().getAccountShortCuts()
				.get(3).getLabel());
		preference
				.setOnPreferenceClickListener(new ShortCut3Listener(this));

		preference = this.getPreferenceManager().findPreference("mmgl");
		preference.setTitle(APP.getInstance().getAccountShortCuts()
				.get(4).getLabel());
		preference
				.setOnPreferenceClickListener(new ShortCut4Listener(this));

		preference = this.getPreferenceManager().findPreference("about");
		preference.setTitle(getString(R.string.about));
		preference
				.setOnPreferenceClickListener(new AboutPreferenceListener(this));

		exitButton.setOnClickListener(new SettingItemClickListener(this));
		// The cast requires key_gesture to be a CheckBoxPreference in the setting XML.
		gestureCheckPreference = (CheckBoxPreference) getPreferenceManager()
				.findPreference("key_gesture");
		gestureCheckPreference
				.setOnPreferenceChangeListener(new GestureLockChangeListener(this));
		gestureSettingPreference = getPreferenceManager().findPreference(
				"key_gesture_setting");
		gestureSettingPreference
				.setOnPreferenceClickListener(new GestureLockClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This only unticks the box and leaves the setting entry's enabled state as it is; a
		// stored gesture never ticks it here.
		if (TextUtils.isEmpty(APP.getInstance().getGesture())) {
			gestureCheckPreference.setChecked(false);
		}
	}

}
