/*
 * Sets up the screen for drawing a new gesture pattern. onCreate registers the activity with APP
 * and inflates the layout, then initViews builds a GestureLayout inside the container.
 * bindClickListeners then wires the cancel and reset views. The edit callback is given this
 * activity, so it can reach the package-private members resetFlag, mTextTip, mGestureEditLayout
 * and updateCodeList. Cancel finishes the screen, and reset clears the indicator and restores the
 * prompt text.
 */
package com.dorvilio;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorvilio.widget.GestureLayout;
import com.dorvilio.widget.LockIndicator;

public class GestureEditActivity extends Activity implements View.OnClickListener{
    
	
    private LockIndicator mLockIndicator;
    
    
    TextView resetView;

    private FrameLayout mLlGestureContainer;
    
    GestureLayout mGestureEditLayout;
    
    TextView mTextTip;
    
    private TextView mTextTitle;
    
    private TextView mTextCancel;
    
    private String mParamPatternStr1 = null;
    
    /**
     * Starts true, and reset sets it back to true. It is package-private, so other classes in the
     * package can read and change it.
     */
    boolean resetFlag = true;

    String mCurrentPatternStr = null;
    
    private String patternStr = null;
    
    private void initViews() {
        mTextTitle = (TextView) findViewById(R.id.text_title);

        mTextCancel = (TextView) findViewById(R.id.text_cancel);
        resetView = (TextView) findViewById(R.id.text_reset);
        // Reset starts non-clickable. bindClickListeners later calls setOnClickListener on it, and
        // on Android that makes the view clickable again.
        resetView.setClickable(false);
        mLockIndicator = (LockIndicator) findViewById(R.id.lock_indicator);
        
        mTextTip = (TextView) findViewById(R.id.text_tip);
        mLlGestureContainer = (FrameLayout) findViewById(R.id.gesture_container);
        
        // The verify screen passes true and the stored gesture here. This screen passes false and
        // an empty pattern.
        mGestureEditLayout = new GestureLayout(this, false, "", new GestureEditCallback(this));
        mGestureEditLayout.setParentView(mLlGestureContainer);
        // Starts the indicator from the empty path, which is the same value that reset passes.
        updateCodeList("");
    }
    
    final void updateCodeList(String inputCode) {
        mLockIndicator.setPath(inputCode);
    }

    private void bindClickListeners() {
        mTextCancel.setOnClickListener(this);
        resetView.setOnClickListener(this);
    }
    
    // A pattern needs at least four points
    final boolean isValidPath(String path)
    {
        // Null and empty both return false. Otherwise a length of 4 or more passes, so "1234" is
        // valid and "123" is not.
        if(TextUtils.isEmpty(path))
        	return false;
        if(path.length() >=4)
        	return true;
        else 
        	return false;
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.text_cancel:
            finish();
            break;
        case R.id.text_reset:
        	// Setting resetFlag, clearing the indicator and restoring the tip together return the
        	// screen to the state that initViews leaves it in.
        	resetFlag = true;
        	updateCodeList("");
        	mTextTip.setText(getString(R.string.set_gesture_pattern));
            break;
        default:
            break;
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        APP.getInstance().addActivity(this);
        setContentView(R.layout.activity_gesture_edit);
        initViews();
        bindClickListeners();

    }
}
