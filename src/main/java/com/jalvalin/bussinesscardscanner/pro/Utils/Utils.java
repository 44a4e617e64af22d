package com.jalvalin.bussinesscardscanner.pro.Utils;

import android.app.AlertDialog;
import android.content.Context;

import com.jalvalin.bussinesscardscanner.pro.R;

/**
 * Shared dialogs.
 */
public class Utils {

    /**
     * Tells the user that the card could not be saved; OK only closes the dialog.
     */
    public static void displayErrorDialog(Context context) {
        // Needs a context that can show windows, such as an Activity. The form passes itself.
        new AlertDialog.Builder(context)
                .setTitle(R.string.dialog_error)
                .setMessage(R.string.dialog_error_message)
                .setPositiveButton(R.string.dialog_ok, null)
                .show();
    }
}
