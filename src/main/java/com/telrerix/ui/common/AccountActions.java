package com.telrerix.ui.common;

import android.app.Activity;
import android.content.Context;

import com.parse.ParseException;
import com.parse.ParseUser;
import com.telrerix.R;
import com.telrerix.di.ComponentHolder;
import com.telrerix.internals.backend.ResponseHandler;
import com.telrerix.ui.dialogs.MessageDialog;
import com.telrerix.ui.fragments.signup.FragmentLoginMain;
import com.telrerix.utils.StringUtils;

import unnamed.ErrorResult;

/** Account commands of the screens. */
public class AccountActions {
    /**
     * Creates the account at the backend and signs it in; runs onComplete when that worked, and
     * otherwise tells the user why it did not.
     */
    public static void createAccount(Context context, FragmentLoginMain settings, String username, String email,
            String password, String realName, int source, boolean newsletter, Runnable onComplete) {
        ParseUser user = new ParseUser();
        user.setUsername(username);
        user.setEmail(email);
        user.setPassword(password);
        if (!StringUtils.isEmpty(realName)) {
            user.put("realName", realName);
        }
        user.put("source", source);
        user.put("newsletter", newsletter);
        user.put("termsAccepted", settings.isTermsOfServiceRequired());
        ComponentHolder.get().getBackendClient().signUp(user, e -> {
            if (e == null) {
                onComplete.run();
            } else {
                MessageDialog.showMessage((Activity) context, messageFor(e));
            }
        });
    }

    /** The text for a failed account call, by the code that ResponseHandler gives it. */
    public static int messageFor(ParseException e) {
        ErrorResult error = ResponseHandler.fromParseException("account", e);
        int code = (Integer) error.code;
        if (code == ParseException.USERNAME_TAKEN) {
            return R.string.username_taken;
        } else if (code == ParseException.EMAIL_TAKEN) {
            return R.string.email_already_registered;
        } else if (code == ParseException.OBJECT_NOT_FOUND) {
            return R.string.wrong_username_or_password;
        } else if (code == ParseException.TIMEOUT) {
            return R.string.no_connection;
        }
        return R.string.unknown_error;
    }
}
