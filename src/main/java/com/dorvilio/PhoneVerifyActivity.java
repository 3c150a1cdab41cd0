/*
 * Verifies the user with a code sent to their phone. onCreate reads the current user's phone
 * number and area code and creates a VerifyCountDownTimer with 60,000 ms and 1000. It then wires
 * the back image and both buttons to listener classes built with this activity. sendCode requests
 * a code for the given area code and number through SendCodeCallback. verifyCode submits the typed
 * code with the stored user name through LoginSuccessCallback.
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

public class PhoneVerifyActivity extends Activity {

	EditText codeInput;
	private TextView titleView;
	private ImageView backButton;
	private Button okayButton;
	Button sendCodeButton;
	
    String phoneNumber;
    String areaCode;
    /**
     * 1 * 60 * 1000 is 60,000 ms. The field is static, so every instance uses the same length.
     */
    private static int countdownMillis = 1 * 60 * 1000;
    /**
     * Package-private, like sendCodeButton, so the listener and callback classes can reach it.
     */
    VerifyCountDownTimer countDownTimer;
	

	/**
	 * Sends the typed code with the stored user name. The dialog is shown before the request
	 * starts.
	 */
	final void verifyCode() {
		progressDialog = LoadingDialog.show(this, getString(R.string.zzdl));
		LoginSuccessCallback loginRequest = new LoginSuccessCallback(this);
		ServerApi.getInstance().verifyCode(
				APP.getInstance().getCurrentUser().getName(),
				codeInput.getText().toString(), loginRequest);
	}

	final void sendCode(String areacode,String phone) {
		progressDialog = LoadingDialog.show(this, getString(R.string.yzmfsz));
		SendCodeCallback callback = new SendCodeCallback(this);
		// This call uses its parameters, not the phoneNumber and areaCode fields, so the caller
		// chooses which values to send.
		ServerApi.getInstance().sendPhoneCode(areacode,phone, callback);
		
	}

	LoadingDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verify_phone);
		APP.getInstance().addActivity(this);
		phoneNumber = APP.getInstance().getCurrentUser().getPhoneNumber();
		areaCode = APP.getInstance().getCurrentUser().getAreaCode();
		
		countDownTimer = new VerifyCountDownTimer(this, countdownMillis, 1000);
		
		backButton = (ImageView) findViewById(R.id.back);
		backButton.setOnClickListener(new PhoneVerifyCloseListener(this));

		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(getString(R.string.dxyz));

		codeInput = (EditText) findViewById(R.id.verifyno);
		okayButton = (Button) findViewById(R.id.okay);
		sendCodeButton = (Button) findViewById(R.id.send);
		okayButton.setOnClickListener(new SendCodeClickListener(this));
		
		sendCodeButton.setOnClickListener(new GetCodeClickListener(this));
	}
}
