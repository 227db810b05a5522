/*
 * Shows the outcome of an export to the user: a toast on success, an error dialog otherwise.
 */
package com.telrerix.ui.dialogs;

import android.content.Context;

import com.telrerix.R;
import com.telrerix.core.base.ExportResult;

import unnamed.Toasts;

/** Tells the user how an export ended. */
public class ExportResultHandler {
    public void handle(Context context, int status) {
        // Any status other than SUCCESS counts as a failure and shows the same error text.
        if (status == ExportResult.SUCCESS) {
            Toasts.show(R.string.track_exported, context);
        } else {
            DialogHelper.showError(context, context.getString(R.string.track_export_failed));
        }
    }
}
