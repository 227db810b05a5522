package com.telrerix.ui.dialogs;

import android.app.Activity;
import android.content.Context;

/** Messages for screens that hold a Context; the dialog is MessageDialog's. */
public class DialogHelper {
    public static void showMessage(Context context, int messageRes) {
        MessageDialog.showMessage((Activity) context, messageRes);
    }
}
