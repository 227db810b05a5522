package com.telrerix.ui.fragments.signup;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.telrerix.R;
import com.telrerix.ui.components.CheckboxWithLink;
import com.telrerix.ui.dialogs.MessageDialog;

class SignUpHelper {
    /** Makes the terms in the box's text a link that shows them. */
    static void setupTermsLink(CheckboxWithLink checkBox) {
        Context context = checkBox.getContext();
        checkBox.setLinkSpan(context.getString(R.string.accept_terms_of_service),
                context.getString(R.string.terms_of_service));
        checkBox.setLinkClickListener(v -> MessageDialog.showMessage((Activity) context, R.string.terms_of_service_text));
    }

    /** Whether the device is online; tells the user when it is not. */
    static boolean checkConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        if (network != null && network.isConnected()) {
            return true;
        }
        MessageDialog.showMessage((Activity) context, R.string.no_connection);
        return false;
    }
}
