/*
 * Collects a verification code for the stored user and submits it. onCreate wires the back image
 * to a close listener and the login button to a click listener, and both listeners receive this
 * activity. submitCode shows the loading dialog and calls verifyCode, and GoogleVerifyCallback
 * gets the reply.
 */
package com.dorvilio;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvilio.http.ServerApi;
import com.dorvilio.widget.LoadingDialog;

public class GoogleVerifyActivity extends Activity {

	EditText codeInput;
	private TextView titleView;
	private ImageView backButton;
	private Button submitButton;

	/**
	 * Sends the code exactly as typed, empty included, with the stored user name. The dialog is
	 * shown before the request starts.
	 */
	final void submitCode() {
		progressDialog = LoadingDialog.show(this, getString(R.string.zzdl));
		GoogleVerifyCallback loginRequest = new GoogleVerifyCallback(this);
		// The callback receives this activity, so it can reach progressDialog and codeInput as
		// package-private fields.
		ServerApi.getInstance().verifyCode(
				APP.getInstance().getCurrentUser().getName(),
				codeInput.getText().toString(), loginRequest);
	}

	LoadingDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		APP.getInstance().addActivity(this);
		setContentView(R.layout.activity_verify_google);
		backButton = (ImageView) findViewById(R.id.back);
		backButton.setOnClickListener(new GoogleVerifyCloseListener(this));

		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(getString(R.string.ggsfyz));

		codeInput = (EditText) findViewById(R.id.verifycode);
		submitButton = (Button) findViewById(R.id.login);
		submitButton.setOnClickListener(new GoogleVerifyClickListener(this));

	}
}
