package com.dorvilio.zxing.decoding;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dorvilio.APP;
import com.dorvilio.MakeTxActivity;
import com.dorvilio.R;
import com.dorvilio.RegisterPhoneActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * 扫一扫: shows the back camera's preview and decodes its frames until a QR code is read. A
 * receiver link (APP.receiverUrl + account [+ "/" + currency + "/" + amount]) opens the transfer
 * screen filled in; any other text opens registration with its "ref" and "nick" parameters.
 */
public class MipcaActivityCapture extends Activity implements SurfaceHolder.Callback,
		Camera.PreviewCallback {

	Camera camera;
	private SurfaceHolder surfaceHolder;
	private boolean hasSurface = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A camera that cannot be opened (missing or in use) leaves the screen as it is.
		try {
			camera = Camera.open();
		} catch (RuntimeException e) {
			camera = null;
		}
		if (camera != null) {
			camera.setDisplayOrientation(90);
			camera.setPreviewCallback(this);
			if (hasSurface) {
				startPreview();
			}
		}
	}

	@Override
	protected void onPause() {
		stopCamera();
		super.onPause();
	}

	private void startPreview() {
		try {
			camera.setPreviewDisplay(surfaceHolder);
		} catch (IOException e) {
			e.printStackTrace();
		}
		camera.startPreview();
	}

	private void stopCamera() {
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		if (camera != null) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	/**
	 * Frames come as NV21 of the preview size; a frame without a readable QR code is skipped.
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera frameCamera) {
		Camera.Size size = frameCamera.getParameters().getPreviewSize();
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width,
				size.height, 0, 0, size.width, size.height, false);
		Result result;
		try {
			result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			return;
		}
		stopCamera();
		handleDecode(result.getText());
	}

	private void handleDecode(String text) {
		Intent intent = new Intent();
		if (text.startsWith(APP.receiverUrl)) {
			// account [/ currency / amount]
			String[] parts = text.substring(APP.receiverUrl.length()).split("/");
			intent.setClass(this, MakeTxActivity.class);
			intent.putExtra("address", parts[0]);
			if (parts.length > 2) {
				intent.putExtra("unit", parts[1]);
				intent.putExtra("value", parts[2]);
			}
		} else {
			intent.setClass(this, RegisterPhoneActivity.class);
			Uri uri = Uri.parse(text);
			if (uri.isHierarchical()) {
				intent.putExtra("ref", uri.getQueryParameter("ref"));
				intent.putExtra("nick", uri.getQueryParameter("nick"));
			}
		}
		startActivity(intent);
		finish();
	}
}
