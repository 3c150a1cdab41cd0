/*
 * Activity that shows the app version and a QR image. Each time it resumes, it binds its views and
 * back handler again. It then shows down.png from qrCodeDir, stretched to fit, when that file
 * exists; otherwise it renders the receiver URL plus the current user name as a 500x500 QR code.
 * It registers itself with APP so that logout can finish it.
 */
package com.dorvilio;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileInputStream;
import java.util.Hashtable;

public class AboutActivity extends BaseActivity{
	
	private ImageView backButton;
	private TextView versionText;
	private ImageView qrImageView;
	private static int qrWidth = 500; 
    private static int qrHeight = 500;
    private Bitmap qrBitmap;
    
    /**
     * Null or empty input leaves the image unchanged. The matrix is copied row-major into pixels,
     * kept in qrBitmap and set on qrImageView, so qrImageView must already be bound, as onResume
     * ensures.
     */
    public void showQrCode(String qrCodeStr){
		try {
			if(qrCodeStr == null || "".equals(qrCodeStr) || qrCodeStr.length()<1){
				return;
			}
		    Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();

		    hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
		    QRCodeWriter writer = new QRCodeWriter();
		    BitMatrix matrix = writer.encode(qrCodeStr, BarcodeFormat.QR_CODE,
		        		qrWidth, qrHeight,hints);

		    // 二维矩阵转为一维像素数组,也就是一直横着排了
		    
		    int[] pixels = new int[qrWidth * qrHeight];
		    for (int y = 0; y < qrHeight; y++) {
		        for (int x = 0; x < qrWidth; x++) {
		            if (matrix.get(x, y)) {
		                pixels[y * qrWidth + x] = Color.BLACK;
		            }else{
		            	pixels[y * qrWidth + x] = Color.WHITE;
		            }
		        }
		    }

		    qrBitmap = Bitmap.createBitmap(qrWidth, qrHeight,
		            Bitmap.Config.ARGB_8888);
		    qrBitmap.setPixels(pixels, 0, qrWidth, 0, 0, qrWidth, qrHeight);
		    qrImageView.setImageBitmap(qrBitmap);
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		APP.getInstance().addActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Views are looked up on every resume, and a new listener is attached each time.
		backButton = (ImageView) this.findViewById(R.id.back);
		versionText = (TextView) this.findViewById(R.id.tv_ver);
		versionText.setText(APP.getInstance().getVersionName());
		backButton.setOnClickListener(new AboutCloseListener(this));
		String qrStr = APP.receiverUrl + APP.getInstance().getCurrentUser().getName();
		qrImageView = (ImageView) this.findViewById(R.id.img_qr_code);
		File downloadQr = new File(APP.qrCodeDir+"down.png");
		// A file already in qrCodeDir takes precedence over the generated code. If decoding
		// returns null, the previous image stays.
		if(downloadQr.exists()){
			try {
				FileInputStream in = new FileInputStream(APP.qrCodeDir+"down.png");
				Bitmap inputStreamBitmap = BitmapFactory.decodeStream(in);
				in.close();
				if(inputStreamBitmap != null){
					qrImageView.setImageBitmap(inputStreamBitmap);
					qrImageView.setScaleType(ImageView.ScaleType.FIT_XY);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			showQrCode(qrStr);
		}
	}
}
