package com.telrerix.ui.dialogs;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/** Messages for screens that hold a Context; the dialog is MessageDialog's. */
public class DialogHelper {
    public static void showMessage(Context context, int messageRes) {
        MessageDialog.showMessage((Activity) context, messageRes);
    }

    public static void showMessageWithTitle(Context context, int titleRes, int messageRes) {
        showMessage(context, context.getString(titleRes), context.getString(messageRes), () -> { });
    }

    public static void showErrorMessage(Context context, String message) {
        showMessage(context, null, message, () -> { });
    }

    /** A message with an optional title; OK closes it and runs onClose. */
    public static void showMessage(Context context, String title, String message, Runnable onClose) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onClose.run())
                .show();
    }
}
