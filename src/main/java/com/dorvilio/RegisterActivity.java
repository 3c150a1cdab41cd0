/*
 * Final registration step. It takes the phone, verification number and referral code from the
 * launching intent and prefills the user name with the phone. RegisterSubmitListener calls
 * validateInput and then submitRegister, which sends those values with the typed user name and
 * password to ServerApi.register. RegisterCloseListener finishes the screen.
 */
package com.dorvilio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvilio.http.ServerApi;
import com.dorvilio.widget.LoadingDialog;

/**
 * 注册页
 */
public class RegisterActivity extends Activity {
	private Button lastStepButton, registerButton;
	private EditText userNameInput, pwdInput;
	/**
	 * Holds the dialog opened by submitRegister.
	 */
	LoadingDialog loadingDialog;
	private String phone, verifyNo, refCode;
	private TextView titleView;

	/**
	 * 调用注册接口
	 */
	final void submitRegister() {
		// The dialog is assigned to the field before the request starts.
		loadingDialog = LoadingDialog.show(RegisterActivity.this, getString(R.string.zzwczc));

		RegisterRetryCallback callback = new RegisterRetryCallback(this);

		ServerApi.getInstance().register(phone, verifyNo,
				userNameInput.getText().toString(),
				pwdInput.getText().toString(), refCode, callback);
	}

	/**
	 * 表单验证
	 */
	final boolean validateInput() {
		// Looks up the same views as userNameInput and pwdInput again by id.
		EditText userNameView = (EditText) findViewById(R.id.UserName);
		EditText pwdView = (EditText) findViewById(R.id.pwd);

		String userNameStr = userNameView.getText().toString();
		String passwordStr = pwdView.getText().toString();
		// A user name shorter than 6 characters fails first, and the password is checked only
		// after it passes, so at most one toast appears.
		if (userNameStr.length() < 6) {
			Toast.makeText(this, getString(R.string.yhmbnwk),
					Toast.LENGTH_SHORT).show();
		} else if (passwordStr.length() < 6 || !isValidPassword(passwordStr)) {
			Toast.makeText(this,
					getString(R.string.mmbnwkdylw), Toast.LENGTH_SHORT)
					.show();
		} else {
			return true;
		}
		return false;
	}

	/**
	 * 校验密码格式
	 */
	public static boolean isValidPassword(String password) {
		// Because matches must cover the whole string, the last character has to be a letter or
		// digit with one of the other kind earlier. "abc123" and "1a" pass, but "abc123!" fails.
		String reg = ".*[a-zA-Z].*[0-9]|.*[0-9].*[a-zA-Z]";
		return password.matches(reg);
	}

	/**
	 * 加载账户信息
	 */
	final void loadAccountInfo() {
		RegisterResultCallback callback = new RegisterResultCallback(this);
		ServerApi.getInstance().fetchAccountInfo(callback);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		APP.getInstance().addActivity(this);
		setContentView(R.layout.activity_register);
		
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(getString(R.string.yhzc));

		Intent intent = getIntent();
		// A missing extra gives null, and a null phone leaves the user name field empty.
		phone = intent.getStringExtra("phone");
		refCode = intent.getStringExtra("ref");
		verifyNo = intent.getStringExtra("verifyno");

		userNameInput = (EditText) findViewById(R.id.UserName);
		userNameInput.setText(phone);
		
		pwdInput = (EditText) findViewById(R.id.pwd);
		registerButton = (Button) findViewById(R.id.register);
		lastStepButton = (Button) findViewById(R.id.lastStep);

		lastStepButton.setOnClickListener(new RegisterCloseListener(this));
		registerButton.setOnClickListener(new RegisterSubmitListener(this));
	}
}
