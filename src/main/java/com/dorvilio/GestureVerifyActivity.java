/*
 * Asks the user to draw their stored gesture. onCreate reads the intent extras and builds a
 * GestureLayout from the pattern in APP.getGesture(). It then wires the cancel and forgot-gesture
 * clicks. Forgetting the gesture opens a password dialog, whose confirm listener gets the input
 * field and this activity. verifyPassword sends a login request whose ResetPasswordCallback also
 * gets this activity. The package-private progressDialog and mTextTip are reachable from those
 * helper classes.
 */
package com.dorvilio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvilio.http.ServerApi;
import com.dorvilio.widget.GestureLayout;
import com.dorvilio.widget.LoadingDialog;

public class GestureVerifyActivity extends Activity implements View.OnClickListener{

    private TextView mTextTitle;
    private TextView mTextCancel;
    private TextView mTextPhoneNumber;
    private TextView mTextForgetGesture;
    private ImageView mImgUserLogo;
    private FrameLayout mGestureContainer;
    GestureLayout mGestureLockViewGroup;
    
    TextView mTextTip;

    private long mExitTime = 0;
    
    private RelativeLayout mRootLayout;
    
	private String mPhoneNumber;
	private boolean canCancel;
	
    private void readIntentExtras() {
        Intent intent = getIntent();
        mPhoneNumber = intent.getStringExtra("PARAM_PHONE_NUMBER");
        // With no PARAM_PHONE_NUMBER extra, mPhoneNumber is null. No view in this class reads it.
        mIntentCode = intent.getIntExtra("PARAM_INTENT_CODE", 0);
    }

	/**
	 * The typed password goes to login for the stored user name. The dialog is
	 * kept in a field, not a local.
	 */
	final void verifyPassword(String password) {
		progressDialog = LoadingDialog.show(this, getString(R.string.zzyzdlmm));
		
		ResetPasswordCallback callback = new ResetPasswordCallback(this);
		// The third login argument is null, the same call shape LoginActivity uses. The callback
		// receives the outcome.
		ServerApi.getInstance().login(APP.getInstance().getCurrentUser().getName(), password, null, callback);	
	}

    private void bindViews() {
    	mRootLayout = (RelativeLayout) findViewById(R.id.top_layout);
        mTextTitle = (TextView) findViewById(R.id.text_title);
        mTextCancel = (TextView) findViewById(R.id.text_cancel);
        mImgUserLogo = (ImageView) findViewById(R.id.user_logo);
        mTextPhoneNumber = (TextView) findViewById(R.id.text_phone_number);
        mTextTip = (TextView) findViewById(R.id.text_tip);
        // The tip is set before the gesture view is built, so the prompt shows from the start.
        mTextTip.setText(getString(R.string.srssmm));
        mGestureContainer = (FrameLayout) findViewById(R.id.gesture_container);

        mTextForgetGesture = (TextView) findViewById(R.id.text_forget_gesture);
        // This view shows the user's account, not mPhoneNumber.
        mTextPhoneNumber.setText(APP.getInstance().getCurrentUser().getAccount());
        
        String patternStr = APP.getInstance().getGesture();
        // The edit screen passes false and an empty string. This screen passes true and the
        // pattern stored in APP, so nothing here depends on intent extras.
        mGestureLockViewGroup = new GestureLayout(this,  true,patternStr, new GestureVerifyCallback(this));
        mGestureLockViewGroup.setParentView(mGestureContainer);
    }
    
    private void setListeners() {

        mTextCancel.setOnClickListener(this);
        mTextForgetGesture.setOnClickListener(this);

    }
    
	LoadingDialog progressDialog;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        case R.id.text_cancel:
            finish();
            break;
        case R.id.text_forget_gesture:
        	
        	showResetDialog();
            
            break;
        default:
            break;
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_verify);
        APP.getInstance().addActivity(this);
        readIntentExtras();
        bindViews();
        setListeners();
        // canCancel is read after the views are built. Without the extra it stays false, so back
        // is consumed and the screen stays open.
        canCancel = getIntent().getBooleanExtra("canCancel", false);
    }
    
    // Back is always consumed; it only closes the screen when cancelling is allowed
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
    	boolean ret;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	if(canCancel)
        		finish();
            ret = true;
        } else {
            // Keys other than back get the default handling.
            ret = super.onKeyDown(keyCode, keyEvent);
        }
        return ret;
    }
    
	private void showResetDialog() {
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
		View view = getLayoutInflater().inflate(R.layout.gesture_reset_dialog, null);
		// The pwd field from the inflated dialog view goes to the confirm listener together with
		// this activity.
		final EditText pwdInput =(EditText)view.findViewById(R.id.pwd);
		alertBuilder.setTitle(getString(R.string.czssmm));
		alertBuilder.setView(view);
		alertBuilder.setPositiveButton(getString(R.string.btnqr), new PasswordDialogListener(this, pwdInput));
		// Cancel gets its own listener, also bound to this activity.
		alertBuilder.setNegativeButton(getString(R.string.btncancel),new GestureVerifyCancelListener(this));
		alertBuilder.create().show();
	}
	
	
	/**
	 * Set from PARAM_INTENT_CODE in readIntentExtras, and 0 when that extra is absent.
	 */
	private int mIntentCode;
}
