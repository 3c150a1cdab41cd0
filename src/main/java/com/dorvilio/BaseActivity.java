/*
 * Base activity that uses the shared APP.foreground flag to detect a return from the background.
 * The first onResume after the flag is cleared reports the login, marks the app as foreground and
 * shows the gesture lock if a gesture is stored. onStop clears the flag only when no process named
 * after this package has foreground importance.
 */
package com.dorvilio;

import android.app.Activity;
import android.app.ActivityManager;
import android.text.TextUtils;

import java.util.List;

public class BaseActivity extends Activity{
	/**
	 * A null process list counts as background.
	 */
	public boolean isAppForeground() {
	    ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
	    String packName = getApplicationContext().getPackageName();
	    List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
	    if (procInfos != null ) {
	        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : procInfos) {
	            if (runningAppProcessInfo.processName.equals(packName)
	                    && runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
	                return true;
	            }
	        }
	    }
	    return false;
	}
	@Override
	protected void onResume() {
		super.onResume();
		if(!APP.foreground){
			APP.getInstance().reportLogin();
			APP.foreground = true;
			if(!TextUtils.isEmpty(APP.getInstance().getGesture())){
				APP.getInstance().checkGestureLock(BaseActivity.this);
			}
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
		if(!isAppForeground()){
			APP.foreground = false;
		}
	}
}
