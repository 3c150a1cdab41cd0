/*
 * Feeds MipcaActivityCapture a synthetic camera frame holding a QR code and checks which screen
 * the decoded text starts. A receiver link opens MakeTxActivity, with address, unit and value
 * taken from the link's path segments in that order. Other text opens RegisterPhoneActivity with
 * its ref and nick query parameters. The first test also checks that the login screen's scan
 * control starts the scanner.
 */
package com.dorvilio.zxing.decoding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;

import com.dorvilio.APP;
import com.dorvilio.LoginActivity;
import com.dorvilio.MakeTxActivity;
import com.dorvilio.R;
import com.dorvilio.RegisterPhoneActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class ScannerTest {

    @Test
    public void opensTheTransferScreenForAReceiverLinkScannedFromLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register_scan).performClick();
        Intent scan = shadowOf(login).getNextStartedActivity();
        assertEquals(MipcaActivityCapture.class.getName(), scan.getComponent().getClassName());

        // The link receiverUrl + "alice01/CNY/12" splits into address alice01, unit CNY and value
        // 12.
        Intent next = scan(scan, APP.receiverUrl + "alice01/CNY/12");

        assertEquals(MakeTxActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("alice01", next.getStringExtra("address"));
        assertEquals("CNY", next.getStringExtra("unit"));
        assertEquals("12", next.getStringExtra("value"));
    }

    @Test
    public void opensRegistrationWithTheInviteOfOtherText() throws Exception {
        // An empty intent is enough when the scanner is built directly rather than started from
        // login.
        Intent next = scan(new Intent(), "http://x/?ref=abc&nick=Bob");

        assertEquals(RegisterPhoneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("abc", next.getStringExtra("ref"));
        assertEquals("Bob", next.getStringExtra("nick"));
    }

    /** Opens the scanner on a back camera, feeds it a frame holding a QR of text, returns the screen it starts. */
    private static Intent scan(Intent intent, String text) throws WriterException {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // The shadow camera has no cameras until one is registered. Id 0 facing back gives the
        // scanner a camera to open.
        ShadowCamera.addCameraInfo(0, back);
        MipcaActivityCapture capture = Robolectric.buildActivity(MipcaActivityCapture.class, intent).setup().get();
        // The frame reaches the decoder only through invokePreviewCallback on the camera the
        // activity opened during setup.
        shadowOf(capture.camera).invokePreviewCallback(frame(text));
        return shadowOf(capture).getNextStartedActivity();
    }

    /** A 640x480 NV21 frame (the preview size): white, the QR's dark modules black in the Y plane. */
    private static byte[] frame(String text) throws WriterException {
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
        // An NV21 frame is a full-size Y plane of 640*480 bytes followed by a half-size
        // interleaved chroma plane, which gives 640*480*3/2 = 460800 bytes. Filling every byte
        // with 255 makes the Y plane white.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        for (int y = 0; y < 400; y++) {
            for (int x = 0; x < 400; x++) {
                if (qr.get(x, y)) {
                    // The 400x400 code is centred: 120 = (640-400)/2 across and 40 = (480-400)/2
                    // down. Module (x, y) therefore lands at byte (y+40)*640 + x + 120, which is
                    // inside the Y plane.
                    frame[(y + 40) * 640 + x + 120] = 0;
                }
            }
        }
        return frame;
    }
}
