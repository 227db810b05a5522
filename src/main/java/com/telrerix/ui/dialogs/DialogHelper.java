/*
 * Static helpers that show message and confirmation AlertDialogs from a Context, with an optional
 * title and an OK callback. The resource-only overload hands off to MessageDialog; every other
 * message overload resolves its strings and funnels into the four-argument showMessage.
 */
package com.telrerix.ui.dialogs;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/** Messages for screens that hold a Context; the dialog is MessageDialog's. */
public class DialogHelper {
    public static void showMessage(Context context, int messageRes) {
        // The context is cast to Activity here, so this overload needs an Activity rather than any
        // other Context.
        MessageDialog.showMessage((Activity) context, messageRes);
    }

    public static void showMessageWithTitle(Context context, int titleRes, int messageRes) {
        // Both ids are resolved to strings first, and an empty Runnable is passed so that OK just
        // closes the dialog.
        showMessage(context, context.getString(titleRes), context.getString(messageRes), () -> { });
    }

    public static void showErrorMessage(Context context, String message) {
        // A null title makes this a message dialog with no title bar; the error text is not styled
        // any differently from other messages.
        showMessage(context, null, message, () -> { });
    }

    public static void showError(Context context, String message) {
        showErrorMessage(context, message);
    }

    public static void showErrorResource(Activity activity, int messageRes) {
        showErrorMessage(activity, activity.getString(messageRes));
    }

    /** Asks the question; the listener hears whether the button or Cancel was pressed. */
    public static void showConfirmation(Context context, String title, String message, String button,
                                        Dialogs.BooleanResultListener listener) {
        // The listener hears true or false only from the two buttons; closing the dialog with Back
        // or an outside tap calls neither.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(button, (dialog, which) -> listener.onConfirm(true))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.onConfirm(false))
                .show();
    }

    /** A message with an optional title; OK closes it and runs onClose. */
    public static void showMessage(Context context, String title, String message, Runnable onClose) {
        // onClose is called from the OK button only, so it must not be null, and it does not run
        // when the dialog is dismissed in any other way.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onClose.run())
                .show();
    }
}
