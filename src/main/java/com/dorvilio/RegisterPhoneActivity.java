/*
 * First registration step, collecting the country code, phone number and verification code, with
 * values prefilled from the launching intent. sendVerifyCode shows a loading dialog and asks
 * ServerApi to send a code to the given phone under the area code typed in areaInput, reporting to
 * VerifyCodeCallback. The next, send and cancel buttons each get a listener holding this activity.
 * countDownTimer, built here for 60 seconds with 1-second ticks, is package-visible.
 */
package com.dorvilio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvilio.http.ServerApi;
import com.dorvilio.widget.LoadingDialog;

/**
 * 注册页
 */
public class RegisterPhoneActivity extends Activity {

	private Button nextButton;
	Button sendButton;
	private Button cancelButton;
	EditText phoneInput;
	EditText areaInput;
	EditText verifyInput;
	LoadingDialog loadingDialog;
	RegisterPhoneCountDownTimer countDownTimer;
	/**
	 * 60 * 1000 ms, that is 60 seconds, is the countdown length given to every timer this class
	 * builds.
	 */
	private static int countdownMillis = 60 * 1000;

	String refCode;
	String nickname;
	private TextView titleView;
	private TextView inviteNameView;
	private View inviteLayout;

	/**
	 * 调用发送验证码接口
	 */
	final void sendVerifyCode(String phone) {

		loadingDialog = LoadingDialog.show(RegisterPhoneActivity.this, getString(R.string.yzmfsz));

		// The area code is read from the field at call time, so an edited prefilled code is what
		// gets sent.
		String areaCode = areaInput.getText().toString();

		VerifyCodeCallback callback = new VerifyCodeCallback(this);

		ServerApi.getInstance().sendPhoneCode(areaCode, phone, callback);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		APP.getInstance().addActivity(this);

		final Intent intent = getIntent();
		String phoneNumber = intent.getStringExtra("phone");
		String verifyCode = intent.getStringExtra("verifyno");

		refCode = intent.getStringExtra("ref");
		nickname = intent.getStringExtra("nick");

		// Built before the layout is set and not started here.
		countDownTimer = new RegisterPhoneCountDownTimer(RegisterPhoneActivity.this,
				countdownMillis, 1000L);

		setContentView(R.layout.activity_regester_phone);
		
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(getString(R.string.srsjhhqyzm));
		
		inviteLayout = findViewById(R.id.ly_invite_info);
		inviteNameView = (TextView) findViewById(R.id.tv_invite_name);
		// The invite banner shows only for a non-empty nick extra; otherwise it is GONE and takes
		// no space.
		if (nickname != null && !"".equals(nickname)) {
			inviteLayout.setVisibility(View.VISIBLE);
			inviteNameView.setText(nickname);
		} else {
			inviteLayout.setVisibility(View.GONE);
		}

		phoneInput = (EditText) findViewById(R.id.phone);

		// A stored non-empty country code always wins. Otherwise the default "+1" becomes "+86"
		// only when the phone extra holds more than 10 characters.
		String countryCode = APP.getInstance().getCountryCode();
		String code = "+1";
		if (countryCode == null || "".equals(countryCode)) {
			// For example, with no stored code, a phone extra of 11 characters gives +86, while
			// one of 10 characters keeps +1.
			if (phoneNumber != null && phoneNumber.length() > 10) {
				code = "+86";
			}
		} else {
			code = countryCode;
		}

		areaInput = (EditText) findViewById(R.id.area);
		areaInput.setText(code);

		// Focus goes to the phone field whether or not it is prefilled.
		phoneInput.requestFocus();
		if (phoneNumber != null && !"".equals(phoneNumber)) {
			phoneInput.setText(phoneNumber);
		}

		verifyInput = (EditText) findViewById(R.id.verifyno);
		if (verifyCode != null && !"".equals(verifyCode)) {
			verifyInput.setText(verifyCode);
		}

		nextButton = (Button) findViewById(R.id.next);

		sendButton = (Button) findViewById(R.id.send);
		cancelButton = (Button) findViewById(R.id.cancel);

		nextButton.setOnClickListener(new RegisterPhoneNextListener(this));
		sendButton.setOnClickListener(new RegisterPhoneSubmitListener(this));
		cancelButton.setOnClickListener(new RegisterPhoneCloseListener(this));
	}
}
