/*
 * Runs the send-payment screen. onCreate wires the inputs, fills the currency spinner and applies
 * any intent extras. The package-private methods and fields are reachable from the listeners,
 * watchers and callbacks, each built with this activity. loadTxInfo, findPaths and findVrpPaths
 * query the server. submitSignedTransaction subscribes to the account's transaction stream and
 * then sends. Socket messages go to streamHandler, and resultHandler is a separate handler built
 * on this activity.
 */
package com.dorvilio;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvilio.http.ServerApi;
import com.dorvilio.http.WebSocketManager;
import com.dorvilio.model.User;
import com.dorvilio.widget.LoadingDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MakeTxActivity extends BaseActivity {
    
    EditText addressInput;
    TextView radarAddressView;
    EditText amountInput;
    
    private TextView titleView;
    private ImageView backButton;
    Spinner currencySpinner;
    private Button okayButton;
    LoadingDialog progressDialog;

    
    View listLayout;
    View userInfoLayout;
    
    ListView listView;
    
    View errorLayout;
    TextView errorView;
    
    Handler resultHandler = new MakeTxHandler(this);

    
	/**
	 * Both path lookups pass "" as the last string argument and use this.recipient, not the
	 * recipient argument.
	 */
	final void findPaths(final String amount, String currency, String recipient) {

		// Each call stores its new dialog in progressDialog, replacing any earlier one. Only the
		// latest dialog can therefore be dismissed through the field.
		progressDialog = LoadingDialog.show(this, this.getString(R.string.zzqqzflj));
		TxPathsCallback callback = new TxPathsCallback(this);
		ServerApi.getInstance().findPaths(amount, currency, this.recipient,  "", callback);
		
	}
	
    /**
     * The request methods read these fields rather than their arguments. findPaths, findVrpPaths
     * and loadTxInfo use recipient, and submitSignedTransaction uses recipient, currency, amount
     * and user. They must be set before those calls.
     */
    String amount;
    User user;
    String recipient;
    String currency;
    String txHash;
    
	
	final void submitSignedTransaction(JSONObject signedTx) {
		progressDialog = LoadingDialog.show(this, this.getString(R.string.zzzf));
		// The stream subscription is opened before the send request goes out, so events for the
		// account can reach streamHandler even if they come before the send reply.
		subscribeTransactions();	
		MakeTxCallback req = new MakeTxCallback(this);
		// user.isValidated() is read here, so user must be non-null before this call.
		ServerApi.getInstance().sendTransaction(this.recipient,
				this.currency, user.isValidated(), this.amount, signedTx, req);
	}
	
	
	/**
	 * Extras apply only when "unit" is non-empty. A currency not found in the spinner, or a spinner
	 * whose currencies are still being fetched, falls back to index 0.
	 */
	final void readIntentData() {
		Intent intent = getIntent();
		String currency = intent.getStringExtra("unit");
		String amount = intent.getStringExtra("value");
		String dest = intent.getStringExtra("address");
		if (!TextUtils.isEmpty(currency)) {
			// address and value are written even when absent, and setText(null) leaves a field
			// empty.
			this.addressInput.setText(dest);
			this.amountInput.setText(amount);
			int selectId = 0;
			// The null-adapter check sits in the loop condition, so with no adapter the loop does
			// not run and index 0 stays. For example, items CNY, USD with unit USD select index 1.
			for (int i = 0; currencySpinner.getAdapter() != null && i < currencySpinner.getAdapter().getCount(); i++) {
				if (currency.equals(currencySpinner.getAdapter().getItem(i))) {
					selectId = i;
					break;
				}
			}
			currencySpinner.setSelection(selectId);
		}
	}
	
	/**
	 * Same dialog text as findPaths, but it calls findVrpPaths with the hint callback.
	 */
	final void findVrpPaths(final String amount, String currency, String recipient) {

		progressDialog = LoadingDialog.show(this, this.getString(R.string.zzqqzflj));
		TxPathsHintCallback hintCallback = new TxPathsHintCallback(this);
		
		ServerApi.getInstance().findVrpPaths(amount, currency, this.recipient,  "", hintCallback);
	}
	
	final void loadTxInfo() {
		progressDialog = LoadingDialog.show(this, this.getString(R.string.zzyzzfzh));
		UserInfoCallback req = new UserInfoCallback(this);
		// Only the recipient goes with the request, and UserInfoCallback gets the reply.
		ServerApi.getInstance().getTxInfo(this.recipient, req);
	}
	
	
	
	/**
	 * Hides all three result panels at once, leaving none of the list, user info or error shown.
	 */
	final void hideResultViews() {
		userInfoLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
		listLayout.setVisibility(View.GONE);
		
	}
	
	final void showSendError() {
		if(progressDialog != null)
			progressDialog.dismiss();
		// The dismiss is guarded because progressDialog is null until some request has shown a
		// dialog. The toast uses the application context.
		Toast.makeText(APP.getInstance(), getString(R.string.zzsb), 2000).show();
	}
	
    Handler streamHandler = new MakeTxResultHandler(this);

    
    // Subscribes to the transaction stream of the current account
    private void subscribeTransactions() {
    	// Example request:
    	// {"id":"1","command":"subscribe","accounts":[account],"streams":["transactions"]}. On a
    	// JSONException the partly built request is still sent.
    	JSONObject request = new JSONObject();
    	try {
			request.put("id", "1");
			request.put("command",  "subscribe");
			JSONArray accounts = new JSONArray();
			// put(0, ...) fills the first slot of the empty array, which is the same as appending.
			accounts.put(0, APP.getInstance().getCurrentUser().getAccount());
			request.put("accounts", accounts );
			JSONArray array = new JSONArray();
			array.put(0, "transactions");
			request.put("streams" , array);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	WebSocketManager.getInstance().connect(streamHandler, request);
    }
	
    private void loadCurrencies() {
    	// Uses the cached APP.currencyList when present and preselects "CNY", else index 0. With
    	// an empty cache it calls fetchReceiveCurrencies, which fills APP.receiveCurrencies, and fills
    	// the spinner from that in the callback.
    	if(APP.currencyList.size() != 0) {
    		ArrayAdapter<String> adapter = new ArrayAdapter<String>(MakeTxActivity.this,
    				android.R.layout.simple_spinner_item, APP.currencyList);
    		adapter.setDropDownViewResource(
    				android.R.layout.simple_spinner_dropdown_item);
    		currencySpinner.setAdapter(adapter);
    		int selectId = 0;
    		for (int i = 0; i < adapter.getCount(); i++) {
    			String item = adapter.getItem(i).toString();
    			// For example, the list USD, CNY selects index 1, and a list without CNY keeps
    			// index 0.
    			if ("CNY".equals(item)) {
    				selectId = i;
    				break;
    			}
    		}
    		currencySpinner.setSelection(selectId);
    	}else{
    	
    	// The spinner has no adapter until MakeTxSpinnerCallback fills it. Until then
    	// readIntentData finds no adapter and selects index 0.
    	progressDialog = LoadingDialog.show(this, this.getString(R.string.zzhqhblb) ,true);
    	MakeTxSpinnerCallback req = new MakeTxSpinnerCallback(this);
    	ServerApi.getInstance().fetchReceiveCurrencies(APP.getInstance().getCurrentUser().getAccount(), req);
    	}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		APP.getInstance().addActivity(this);
		setContentView(R.layout.activity_maketx);
		backButton = (ImageView) findViewById(R.id.back);
		backButton.setOnClickListener(new FinishClickListener(this));

		this.listView = (ListView) findViewById(R.id.list);

		this.listLayout = findViewById(R.id.ly_list);
		this.userInfoLayout = findViewById(R.id.ly_userinfo);
		this.errorLayout = findViewById(R.id.ly_errorinfo);
		this.errorView = (TextView) findViewById(R.id.tv_errorinfo);
		radarAddressView = (TextView) findViewById(R.id.tv_radar_address);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(getString(R.string.wszz));
		amountInput = (EditText) findViewById(R.id.ed_currency);

		addressInput = (EditText) findViewById(R.id.address);

		this.currencySpinner = (Spinner) findViewById(R.id.spinner);

		// One watcher instance listens to both the amount field and the address field, so a change
		// in either one triggers it.
		AmountTextWatcher watcher = new AmountTextWatcher(this);
		this.amountInput.addTextChangedListener(watcher);
		this.addressInput.addTextChangedListener(watcher);
		
		currencySpinner
				.setOnItemSelectedListener(new ItemSelectedListener(this));

		this.okayButton = (Button) findViewById(R.id.okay);
		this.okayButton.setOnClickListener(new MakeTxSubmitListener(this));
		
		loadCurrencies();
		
		// Reads the spinner's adapter, so it runs after loadCurrencies, and again in
		// MakeTxSpinnerCallback once fetched currencies fill the spinner.
		readIntentData();
	}
	
	
	
}
