package com.lanneto.util;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Base64 without line breaks. encodeToString and asString only turn the given bytes into an ASCII
 * string: they do not encode a second time.
 */
public final class Base64Encoder {

    public static byte[] encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }

    public static String encodeToString(byte[] data) {
        return asString(data);
    }

    public static String asString(byte[] data) {
        return new String(data, Charset.forName("US-ASCII"));
    }

    /**
     * Null when text is null or not Base64.
     */
    public static byte[] decode(String text) {
        try {
            return Base64.decode(text, Base64.NO_WRAP);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
