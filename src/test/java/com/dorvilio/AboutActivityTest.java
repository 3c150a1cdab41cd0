/*
 * Checks which QR code the About screen shows: the app download link once a login's config load
 * has saved down.png, and the receiver link plus the account when that file is absent. The first
 * test also reaches About as a user does, by clicking the about entry in the settings list.
 */
package com.dorvilio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AboutActivityTest extends WalletTestBase {

    @Test
    public void showsTheVersionAndTheSavedDownloadCode() {
        loginAwaitingDownloadCode();
        SettingListActivity settings = Robolectric.buildActivity(SettingListActivity.class).setup().get();
        ListView list = settings.getListView();
        for (int i = 0; i < list.getCount(); i++) {
            // Preferences are matched by identity to find the about entry's row; the click then
            // starts the next screen, which the shadow records.
            if (list.getItemAtPosition(i) == settings.findPreference("about")) {
                list.performItemClick(null, i, i);
            }
        }

        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, next).setup().get();

        assertEquals("1.0", ((TextView) about.findViewById(R.id.tv_ver)).getText().toString());
        assertEquals(APP.appDownloadUrl, shownCode(about));
    }

    @Test
    public void showsTheReceiverLinkOfTheAccountWithoutADownloadCode() {
        // Deleting the saved code after login leaves About to fall back to the receiver link.
        new File(loginAwaitingDownloadCode()).delete();

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();

        assertEquals(APP.receiverUrl + ALICE, shownCode(about));
    }

    /** Logs in and waits for that config load's download task to write down.png; returns its path. */
    private String loginAwaitingDownloadCode() {
        String path = APP.qrCodeDir + "down.png";
        // Removing any older file first keeps the wait from ending on a code saved by an earlier
        // test.
        new File(path).delete();
        login(ALICE, ALICE_PASSWORD);
        await(() -> {
            try {
                return APP.appDownloadUrl.equals(QRCodeActivityTest.decode(BitmapFactory.decodeFile(path)));
            } catch (RuntimeException halfWritten) {
                return false;
            }
        });
        return path;
    }

    private static String shownCode(AboutActivity about) {
        return QRCodeActivityTest.decode(((BitmapDrawable) ((ImageView) about.findViewById(R.id.img_qr_code)).getDrawable()).getBitmap());
    }
}
