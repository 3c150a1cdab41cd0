/*
 * Shows the current user's name and account and turns text into a QR image. onCreate fills the
 * spinner from APP.receiveCurrencies, or fetches the currencies, and attaches listeners and a
 * watcher that each receive this activity. generateQrCode encodes text as an 800x800 UTF-8 QR code
 * into qrBitmap and then sends message 0 to qrHandler. hideQrImage makes the image invisible.
 * Tapping the account or the user name goes to two separate copy listeners.
 */
package com.dorvilio;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.dorvilio.http.ServerApi;
import com.dorvilio.widget.LoadingDialog;

import java.util.Hashtable;

public class QRCodeActivity extends BaseActivity {

	
	Bitmap qrBitmap;
	EditText amountInput;
	/**
	 * These sizes feed the encoder, the pixel array and the bitmap alike. At 800x800 the array
	 * holds 640,000 ints.
	 */
	private static int QR_WIDTH = 800;
	private static int QR_HEIGHT = 800;
	Spinner currencySpinner;
	ImageView backButton;
	private Button okayButton;
	TextView usernameView, accountView;
	ImageView qrImageView;
	LoadingDialog progressDialog;
	
	final void hideQrImage() {
		qrImageView.setVisibility(View.INVISIBLE);
	}
	
	private void loadCurrencies() {
		// This screen reads APP.receiveCurrencies, while MakeTxActivity reads APP.currencyList. An
		// empty list triggers a fetch with this screen's callback.
		if(APP.receiveCurrencies.size() != 0) {
    		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
    				android.R.layout.simple_spinner_item, APP.receiveCurrencies);
    		adapter.setDropDownViewResource(
    				android.R.layout.simple_spinner_dropdown_item);
    		currencySpinner.setAdapter(adapter);
    		int selectId = 0;
    		for (int i = 0; i < adapter.getCount(); i++) {
    			String item = adapter.getItem(i).toString();
    			if ("CNY".equals(item)) {
    				selectId = i;
    				break;
    			}
    		}
    		currencySpinner.setSelection(selectId);
    	}else{
    	
    	progressDialog = LoadingDialog.show(this, this.getString(R.string.zzhqhblb) ,true);
    	CurrencyLoadCallback req = new CurrencyLoadCallback(this);
    	ServerApi.getInstance().fetchReceiveCurrencies(APP.getInstance().getCurrentUser().getAccount(), req);
    	}
    	
	}


	public void generateQrCode(String qrText) {

		// For null or empty text, the previous bitmap stays as it is and no message is sent.
		if (qrText == null || "".equals(qrText) || qrText.length() < 1) {
			return;
		}

		Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
		// The hint sets the encoder's character set, so non-ASCII text is encoded as UTF-8.
		hints.put(EncodeHintType.CHARACTER_SET, "utf-8");

		try {

			QRCodeWriter qrWriter = new QRCodeWriter();

			BitMatrix bitMatrix = qrWriter.encode(qrText,
					BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);


			int[] pixels = new int[QR_WIDTH * QR_HEIGHT];

			for (int y = 0; y < QR_HEIGHT; y++) {
				for (int x = 0; x < QR_WIDTH; x++) {
					if (bitMatrix.get(x, y)) {
						// Pixels are stored row by row, so pixel (x, y) sits at y * 800 + x. For
						// example, (3, 2) is index 1603.
						pixels[y * QR_WIDTH + x] = Color.BLACK;
					} else {
						pixels[y * QR_WIDTH + x] = Color.WHITE;
					}

				}
			}
			qrBitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT,
					Bitmap.Config.ARGB_8888);
			// A stride of QR_WIDTH matches the row-by-row layout of the array.
			qrBitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);

			// The bitmap is handed over through the field. This method does not touch the image
			// view, and qrHandler is only signalled with message 0.
			qrHandler.sendEmptyMessage(0);
		} catch (WriterException e) {
			// On a WriterException, qrBitmap keeps its previous value and no message goes out.
			e.printStackTrace();
		}
	}

	Handler qrHandler = new QrCodeHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		APP.getInstance().addActivity(this);
		setContentView(R.layout.activity_qr_code);
		backButton = (ImageView) findViewById(R.id.back);
		backButton.setOnClickListener(new QrCloseListener(this));
		this.usernameView = (TextView) findViewById(R.id.tv_username);
		this.accountView = (TextView) findViewById(R.id.tv_account);
		usernameView.setText(APP.getInstance().getCurrentUser().getName());
		accountView.setText(APP.getInstance().getCurrentUser().getAccount());
		this.okayButton = (Button) findViewById(R.id.okay);
		okayButton.setOnClickListener(new GenerateQrClickListener(this));
		accountView.setOnClickListener(new CopyTextClickListener(this));
		usernameView.setOnClickListener(new CopyAltTextClickListener(this));
		this.amountInput = (EditText) findViewById(R.id.ed_currency);
		this.currencySpinner = (Spinner) findViewById(R.id.spinner);
		loadCurrencies();
		currencySpinner
				.setOnItemSelectedListener(new CoinSpinnerSelectListener(this));
		QrAmountTextWatcher watcher = new QrAmountTextWatcher(this);
		amountInput.addTextChangedListener(watcher);
		qrImageView = (ImageView)findViewById(R.id.img_qr_code);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates the main menu, and returning true lets it show.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
}
