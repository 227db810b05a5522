package com.telrerix.ui.fragments.signup;

import android.app.Activity;
import android.content.Context;

import com.telrerix.R;
import com.telrerix.ui.components.CheckboxWithLink;
import com.telrerix.ui.dialogs.MessageDialog;
import com.telrerix.utils.NetworkUtils;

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
        if (NetworkUtils.isOnline(context)) {
            return true;
        }
        MessageDialog.showMessage((Activity) context, R.string.no_connection);
        return false;
    }
}
