/*
 * Delivers an opened-notification broadcast carrying a JSON extra to the app and reads which
 * activity that started. Key "1" opens MainActivity with index 1, and key "2" starts nothing.
 */
package com.dorvilio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;

public class PushReceiverTest extends WalletTestBase {

    @Test
    public void anOpenedNotificationWithKeyOneOpensTheMainScreen() {
        Intent main = open("{\"key\":\"1\"}");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(1, main.getIntExtra("index", 0));

        assertNull(open("{\"key\":\"2\"}"));
    }

    private Intent open(String extra) {
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .setPackage(app.getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, extra));
        // Idling the main looper delivers the broadcast before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }
}
