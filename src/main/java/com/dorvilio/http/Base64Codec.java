package com.dorvilio.http;

import android.util.Base64;

/**
 * Base64 text for the values APP stores; decode(encode(b)) gives b back.
 */
public class Base64Codec {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
