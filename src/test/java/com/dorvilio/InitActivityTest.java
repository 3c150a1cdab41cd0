/*
 * Tests the launcher entry point. InitActivity is the launch intent's target; it fetches and
 * applies the config, then moves on to MainActivity. Within six minutes of the last load it skips
 * the fetch, and a fresh app onCreate reapplies the stored config.
 */
package com.dorvilio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

public class InitActivityTest extends WalletTestBase {

    @Test
    public void loadsTheConfigAndGoesToTheMainScreen() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(InitActivity.class.getName(), launch.getComponent().getClassName());
        InitActivity init = Robolectric.buildActivity(InitActivity.class, launch).setup().get();

        assertEquals(MainActivity.class.getName(), nextScreen(init).getComponent().getClassName());
        assertTrue(init.isFinishing());
        // appLoginUrl is derived from the config URL: "…/api/app/config" becomes
        // "…/api/user/app_login".
        assertEquals(server.configUrl().replace("app/config", "user/app_login"), APP.appLoginUrl);
        assertTrue(APP.currencyList.contains("VRP"));
        assertEquals("Basic information", app.getAccountShortCuts().get(0).getLabel());
        // The load stamps the init time, which must fall within the last minute.
        assertTrue(System.currentTimeMillis() - app.getInitTime() < 60000);
    }

    @Test
    public void goesStraightOnWithinSixMinutesOfTheLastLoad() {
        // Marking a load as just done makes the screen skip the fetch, which the still-empty
        // config confirms.
        app.setInitTime();
        InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();

        assertEquals(MainActivity.class.getName(), shadowOf(init).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", app.getConfig());
    }

    @Test
    public void aNewStartReappliesTheSavedConfig() {
        loadConfig();
        // Blanking the field before onCreate shows the URL comes back from the saved config and is
        // not left over from loadConfig.
        APP.appLoginUrl = "";
        app.onCreate();
        assertEquals(server.configUrl().replace("app/config", "user/app_login"), APP.appLoginUrl);
    }
}
