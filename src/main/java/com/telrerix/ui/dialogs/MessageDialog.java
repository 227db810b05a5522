/*
 * Shows a message taken from a string resource, with no title, in an AlertDialog whose OK button
 * only closes it.
 */
package com.telrerix.ui.dialogs;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

/** A message with an OK button. */
public class MessageDialog {
    public static void showMessage(Activity activity, int messageRes) {
        new AlertDialog.Builder(activity)
                .setMessage(messageRes)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
