/*
 * Shows a short or long toast, and does nothing when there is no context to show it in.
 */
package com.cynonor.propertymaster.mlzq;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showToast(Context context, String msg) {
        // A null context, for example from a screen that has already gone, is ignored instead of
        // crashing.
        if (context == null) {
            return;
        }
        // A null message is shown as an empty toast rather than passed to makeText.
        Toast.makeText(context, msg == null ? "" : msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToastLong(Context context, String msg) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, msg == null ? "" : msg, Toast.LENGTH_LONG).show();
    }
}
