/*
 * Decides at launch whether the settings must be refreshed. If the last initialisation time in APP
 * is stale, it shows a loading dialog and calls loadSettings with InitCallback. Otherwise it opens
 * MainActivity at once and finishes.
 */
package com.dorvilio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorvilio.http.ServerApi;
import com.dorvilio.widget.LoadingDialog;

public class InitActivity extends Activity{

   

	LoadingDialog progressDialog;
	
    private void loadInitData() {
		progressDialog = LoadingDialog.show(this, this.getString(R.string.zzcsh), 400);
		
        InitCallback callback = new InitCallback(this);
        ServerApi.getInstance().loadSettings(callback);   
   	}
        
   
   
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        APP.getInstance().addActivity(this);
        setContentView(R.layout.activity_init);
    	
        
        long currentTime = System.currentTimeMillis();
        
        long initTime = APP.getInstance().getInitTime();
        
        // Reload the settings when the last initialisation is older than six minutes
        if(currentTime - initTime > 360000.0) {
        	loadInitData();
        }else{
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			// Finishing removes this screen, so back from MainActivity does not land here.
			finish();
        }
    }

}
