/*
 * Shows the account login form. onCreate prefills a remembered user name and attaches listeners
 * for login, password recovery, registration and scan registration, each built with this activity.
 * validateInput checks both fields and toasts about the first one that is empty. doLogin shows the
 * loading dialog and calls login with LoginCallback. progressDialog is package-private, so those
 * helper classes can reach it.
 */
package com.dorvilio;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvilio.http.ServerApi;
import com.dorvilio.widget.LoadingDialog;

public class LoginActivity extends Activity {

	private EditText userNameInput;
	private EditText passwordInput;
	
	private TextView registerView;
	private TextView titleView;
	private Button loginButton;
	
	private Button findPwdButton;
	private TextView scanRegisterView;
	
	
	
	final void doLogin() {
		progressDialog = LoadingDialog.show(this, this.getString(R.string.zzdl));
		
		LoginCallback loginRequest = new LoginCallback(this);
		// The fields are read at the moment of the call. The third argument is null, as in the
		// gesture screen's password check.
		ServerApi.getInstance().login(userNameInput.getText().toString(), passwordInput.getText().toString(), null, loginRequest);
	}
	 
	
	final boolean validateInput() {
		
		// The inputs are looked up again by id rather than through userNameInput and
		// passwordInput. The ids are the same ones onCreate uses.
		EditText mUserName = ((EditText) findViewById(R.id.UserName));
		EditText mPwd = ((EditText) findViewById(R.id.pwd));

		String userName = mUserName.getText().toString();
		String pwd = mPwd.getText().toString();
	
		boolean result = true;
		// Only an empty string fails, so a name made of spaces passes. When both fields are empty,
		// only the user-name toast shows, because the else-if stops at the first failure.
		if ("".equals(userName)) {
			Toast.makeText(this, this.getString(R.string.yhmbnwk), Toast.LENGTH_SHORT)
			.show();
			result = false;
		} else if ("".equals(pwd)) {
			Toast.makeText(this, this.getString(R.string.mmbnwk), Toast.LENGTH_SHORT)
					.show();
			result = false;
		}
		return result;
	}

	
	LoadingDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		APP.getInstance().addActivity(this);
		setContentView(R.layout.activity_login);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(getString(R.string.RADARzhdl));		
		userNameInput = (EditText) findViewById(R.id.UserName);
		passwordInput = (EditText) findViewById(R.id.pwd);
		String username = APP.getInstance().getCurrentUser().getName();
		// A remembered user name is prefilled, and focus moves to the password so only that needs
		// typing.
		if(username != null && !"".equals(username)){
			userNameInput.setText(APP.getInstance().getCurrentUser().getName());
			passwordInput.requestFocus();
		}
		
		
		loginButton = (Button) findViewById(R.id.login);
		findPwdButton = (Button) findViewById(R.id.find_pwd);
		findPwdButton.setOnClickListener(new LoginWebListener(this));
		scanRegisterView = (TextView) findViewById(R.id.tv_register_scan);
		registerView = (TextView) findViewById(R.id.tv_register);
		loginButton.setOnClickListener(new LoginClickListener(this));
		registerView.setOnClickListener(new LoginRegisterListener(this));
		scanRegisterView.setOnClickListener(new LoginScanListener(this));
		
	}
	
	

}
