/*
 * Builds message and two-button confirmation AlertDialogs from string resources or strings, with
 * listener interfaces for yes/no results. Each dialog is shown at once, and nothing about it is
 * kept.
 */
package com.telrerix.ui.dialogs;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/** Messages and yes/no questions. */
public class Dialogs {
    public interface BooleanResultListener {
        void onConfirm(boolean confirmed);
    }

    /** The answer to a yes/no question of the social screens. */
    public interface ConfirmListener {
        /**
         * result is true for the yes answer and false for the no answer.
         */
        void onResult(boolean result);
    }

    public static void showMessage(Context context, int titleRes, int messageRes) {
        // A null click listener on OK means the button only closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle(titleRes)
                .setMessage(messageRes)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void showConfirmation(Context context, String title, String message, String yes, String no,
            BooleanResultListener listener) {
        // The yes and no labels come from the caller; pressing Back or tapping outside the dialog
        // cancels it without calling the listener.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(yes, (dialog, which) -> listener.onConfirm(true))
                .setNegativeButton(no, (dialog, which) -> listener.onConfirm(false))
                .show();
    }
}
