package com.dorvilio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dorvilio.http.HttpCallback;
import com.dorvilio.http.ServerApi;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import walletstub.WalletServer;

/**
 * What the job tests share: the wallet stand-in back at its seed, the app's static state as at a
 * new start, and waiting for requests, whose results run on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class WalletTestBase {
    static final String ALICE = "alice01";
    static final String ALICE_PASSWORD = "alice123";
    static final String ALICE_ADDRESS = "rd9xw9MDchVENPs5Jq8m6967Ef2fabDBk1";

    WalletServer server;
    APP app;

    @Before
    public void newStart() {
        server = WalletServer.shared();
        server.reset();
        app = (APP) RuntimeEnvironment.getApplication();
        APP.configUrl = server.configUrl();
        APP.foreground = false;
        APP.receiveCurrencies.clear();
        APP.currencyList.clear();
    }

    /** Idles the main looper until done holds; fails after ten seconds. */
    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Loads the stand-in's config as InitActivity does. */
    static void loadConfig() {
        final boolean[] done = {false};
        ServerApi.getInstance().loadSettings(new HttpCallback() {
            public void onFinish() {
                done[0] = true;
            }

            public void onError(String error) {
                throw new AssertionError("config: " + error);
            }
        });
        await(() -> done[0]);
    }

    /** Loads the config and logs in with a password as the login screen does. */
    void login(String name, String password) {
        loadConfig();
        ServerApi.getInstance().login(name, password, null, null);
        await(() -> !app.getToken().isEmpty());
    }

    /** Waits for the activity to start another screen, and returns its intent. */
    static Intent nextScreen(Activity activity) {
        final Intent[] next = {null};
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
