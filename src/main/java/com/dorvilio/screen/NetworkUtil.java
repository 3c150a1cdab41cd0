/*
 * Checks whether the device has a connected active network and whether a string is a 10- or
 * 11-digit number.
 */
package com.dorvilio.screen;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    /**
     * Whether the active network is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as unavailable.
        return info != null && info.isConnected();
    }

    /**
     * Digits only, 10 (+1) or 11 (+86) of them.
     */
    public static boolean isPhoneNumber(String number) {
        // matches covers the whole string, so a leading + or a space fails; number must not be
        // null.
        return number.matches("[0-9]{10,11}");
    }
}
