/*
 * Writes error and debug logs through android.util.Log while isDebug is true.
 */
package com.cynonor.propertymaster.mlzq.http;

import android.util.Log;

/**
 * Log helper over android.util.Log. The one-argument forms use the tag "mlzq".
 */
public class L {
    private static final String TAG = "mlzq";
    /**
     * It is public and mutable; setting it to false silences all three methods.
     */
    public static boolean isDebug = true;

    public static void e(String msg) {
        if (isDebug) {
            // Concatenating with "" turns a null message into the text null.
            Log.e(TAG, "" + msg);
        }
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, "" + msg);
        }
    }

    public static void d(String msg) {
        if (isDebug) {
            Log.d(TAG, "" + msg);
        }
    }
}
