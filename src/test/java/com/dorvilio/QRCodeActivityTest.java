/*
 * Tests the receive screen. openLoggedIn logs alice in and waits for the currency list, which
 * starts on CNY. Tapping the name or the account copies it to the clipboard. A confirmed amount
 * renders a QR code of the receiver link, and decode reads it back with ZXing. Editing the amount
 * or changing the currency hides the code again.
 */
package com.dorvilio;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class QRCodeActivityTest extends WalletTestBase {

    @Test
    public void showsTheAccountAndAQrOfTheReceiverLinkForTheAmount() {
        QRCodeActivity screen = openLoggedIn();
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        TextView name = screen.findViewById(R.id.tv_username);
        TextView account = screen.findViewById(R.id.tv_account);
        assertEquals(ALICE, name.getText().toString());
        name.performClick();
        // Each tap copies its own text, the name and then the account address.
        assertEquals(ALICE, clipboard.getText().toString());
        account.performClick();
        assertEquals(ALICE_ADDRESS, clipboard.getText().toString());

        EditText amount = screen.findViewById(R.id.ed_currency);
        amount.setText("12");
        screen.findViewById(R.id.okay).performClick();
        ImageView image = screen.findViewById(R.id.img_qr_code);
        await(() -> image.getVisibility() == View.VISIBLE);
        // The code holds receiverUrl + name + "/CNY/amount", so 12 CNY for alice gives receiverUrl
        // + alice + "/CNY/12".
        assertEquals(APP.receiverUrl + ALICE + "/CNY/12", decode(((BitmapDrawable) image.getDrawable()).getBitmap()));

        amount.setText("13");
        // Editing the amount hides the code at once, with no wait, leaving it INVISIBLE rather
        // than GONE.
        assertEquals(View.INVISIBLE, image.getVisibility());
    }

    @Test
    public void refusesAnEmptyAmountAndHidesTheCodeOnACurrencyChange() {
        QRCodeActivity screen = openLoggedIn();
        screen.findViewById(R.id.okay).performClick();
        // Confirming with no amount is refused with R.string.qsrje.
        assertEquals(app.getString(R.string.qsrje), ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.ed_currency)).setText("12");
        screen.findViewById(R.id.okay).performClick();
        ImageView image = screen.findViewById(R.id.img_qr_code);
        await(() -> image.getVisibility() == View.VISIBLE);
        Spinner currency = screen.findViewById(R.id.spinner);
        // Picks whichever position is not selected: 0 becomes 1, and anything else becomes 0.
        currency.setSelection(currency.getSelectedItemPosition() == 0 ? 1 : 0);
        await(() -> image.getVisibility() == View.INVISIBLE);
    }

    /** Logs alice in and opens the screen once its currency list came from the stand-in. */
    private QRCodeActivity openLoggedIn() {
        login(ALICE, ALICE_PASSWORD);
        QRCodeActivity screen = Robolectric.buildActivity(QRCodeActivity.class).setup().get();
        Spinner currency = screen.findViewById(R.id.spinner);
        // The adapter appears only once the currency list has arrived.
        await(() -> currency.getAdapter() != null);
        assertEquals("CNY", currency.getSelectedItem());
        return screen;
    }

    /** The text of the QR code that fills the bitmap, or null. */
    static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // With stride width the pixels come out row by row, as RGBLuminanceSource expects.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            // PURE_BARCODE tells the reader the image holds only the code, unrotated. Any decoding
            // failure returns null, which the caller's equality check then rejects.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))),
                    Map.of(DecodeHintType.PURE_BARCODE, true)).getText();
        } catch (Exception e) {
            return null;
        }
    }
}
