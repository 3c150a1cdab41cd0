/*
 * Drives SettingListActivity while logged in as ALICE against the wallet server that
 * WalletTestBase resets before each test. It taps rows of the preference list and checks which
 * screen each tap starts. Rows 0 to 4 open WebViewActivity on the account pages, row 5 opens
 * AboutActivity, the aqtc button logs out and restarts, and rows 6 and 7 control the gesture lock.
 * Every test calls open first, because tap reads the activity that open stores in settings.
 */
package com.dorvilio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.widget.ListView;

import com.dorvilio.widget.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingListActivityTest extends WalletTestBase {
    private SettingListActivity settings;

    @Test
    public void opensTheAccountPagesAndAbout() {
        open();
        // These are the account page paths in row order, matching the settings pages the server's
        // config lists under page/account/. The loop checks each url suffix, and checks that the
        // title equals the app's shortcut label at the same index.
        String[] pages = {"public", "tradepair", "assetpair", "invite", "pwds"};
        for (int i = 0; i < 5; i++) {
            Intent page = tap(i);
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertTrue(page.getStringExtra("url").endsWith("page/account/" + pages[i]));
            assertEquals(app.getAccountShortCuts().get(i).getLabel(), page.getStringExtra("title"));
        }
        assertEquals(AboutActivity.class.getName(), tap(5).getComponent().getClassName());
    }

    @Test
    public void exitLogsOutAndRestarts() {
        open();
        settings.findViewById(R.id.aqtc).performClick();
        // Confirming the dialog clears the token only after the main looper runs, so await idles
        // the looper until the token is empty before the test looks for the restart into
        // InitActivity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        await(() -> app.getToken().isEmpty());
        assertEquals(InitActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gestureSettingNeedsTheSwitchOnAndTheGesture() {
        open();
        // Row 7 with no gesture saved yet gives the toast qxdkssmmkg.
        tap(7);
        assertEquals(app.getString(R.string.qxdkssmmkg), ShadowToast.getTextOfLatestToast());

        Intent edit = tap(6);
        assertEquals(GestureEditActivity.class.getName(), edit.getComponent().getClassName());
        // The test saves the gesture directly instead of drawing it in GestureEditActivity, then
        // hands back result code 100. After that result, key_gesture shows as checked.
        app.saveGesture("1235");
        shadowOf(settings).receiveResult(edit, 100, null);
        assertTrue(((CheckBoxPreference) settings.findPreference("key_gesture")).isChecked());

        Intent verify = tap(7);
        assertEquals(GestureVerifyActivity.class.getName(), verify.getComponent().getClassName());
        // A result of 100 from GestureVerifyActivity leads on to GestureEditActivity. nextScreen
        // is used because that start may only appear after further looper idling.
        shadowOf(settings).receiveResult(verify, 100, null);
        assertEquals(GestureEditActivity.class.getName(), nextScreen(settings).getComponent().getClassName());
    }

    private void open() {
        login(ALICE, ALICE_PASSWORD);
        settings = Robolectric.buildActivity(SettingListActivity.class).setup().get();
    }

    /** Taps the row at position (the preferences in the order of xml/setting) and returns the screen it starts. */
    private Intent tap(int position) {
        ListView list = settings.getListView();
        // performItemClick needs the row's view, so getView builds one from the adapter with a
        // null convertView. The position also serves as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Idling lets any start posted by the click run before getNextStartedActivity is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(settings).getNextStartedActivity();
    }
}
