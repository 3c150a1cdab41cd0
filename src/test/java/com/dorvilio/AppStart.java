package com.dorvilio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import walletstub.WalletServer;

/**
 * Starts the app the way Android would, against the wallet stand-in, and prints each screen it
 * reaches (activity name and the texts it shows). Not part of the plain test run; started with
 * mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    private static final long WAIT_MILLIS = 5000;

    @Test
    public void start() throws Exception {
        System.out.println("Wallet stand-in: " + WalletServer.shared().configUrl());
        APP app = (APP) RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        List<String> walk = new ArrayList<String>();
        while (intent != null) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            intent = nextScreen(activity);
            walk.add(screen.getSimpleName());
            List<String> texts = new ArrayList<String>();
            collectTexts(activity.getWindow().getDecorView(), texts);
            System.out.println("Screen " + walk.size() + ": " + screen.getName() + " " + texts);
        }
        System.out.println(String.join(" -> ", walk));
    }

    /**
     * Lets the requests finish (their results run on the main looper) until the screen starts
     * another one, or WAIT_MILLIS pass without one.
     */
    private static Intent nextScreen(Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + WAIT_MILLIS;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
