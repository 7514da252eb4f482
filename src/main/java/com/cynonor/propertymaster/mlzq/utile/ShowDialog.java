package com.cynonor.propertymaster.mlzq.utile;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.cynonor.propertymaster.R;

public class ShowDialog {

    /**
     * Shows a message with one OK button that closes it.
     */
    public static void showUniteDialog(Context context, String message) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.core_dialog_title)
                .setMessage(message == null ? "" : message)
                .setPositiveButton(R.string.core_ok, null)
                .show();
    }

    /**
     * Shows a "loading" dialog and returns it; the caller dismisses it. Back cancels it, a touch
     * outside does not.
     */
    public static Dialog showCustomDialog(Context context) {
        Dialog dialog = new Dialog(context);
        // This must come before setContentView. Requesting a window feature after content is set
        // throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.core_dialog_loading);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }
}
