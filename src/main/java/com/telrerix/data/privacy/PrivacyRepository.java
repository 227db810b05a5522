package com.telrerix.data.privacy;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.parse.ParseException;
import com.parse.ParseUser;
import com.telrerix.R;
import com.telrerix.data.user.DataResource;
import com.telrerix.internals.backend.ResponseHandler;
import com.telrerix.utils.NetworkUtils;

import unnamed.ErrorResult;

/**
 * The user's privacy consent, kept on the server in the signed-in user's account through the
 * app's Parse client. Mailchimp, a mailing list, applies only to an account with an email address.
 * A change needs a network and a signed-in user.
 */
public class PrivacyRepository {
    static final String FACEBOOK = "facebookEnabled";
    static final String MAILCHIMP = "mailchimpEnabled";

    private final Context context;

    public PrivacyRepository(Context context) {
        this.context = context;
    }

    /** The consent as the app last had it from the server; none without a signed-in user. */
    public PrivacyPreferences getCurrentPreferences() {
        ParseUser user = ParseUser.getCurrentUser();
        if (user == null) {
            return new PrivacyPreferences(false, null);
        }
        return new PrivacyPreferences(user.getBoolean(FACEBOOK), user.getEmail() != null ? user.getBoolean(MAILCHIMP) : null);
    }

    /** The consent known here at once, then as the server holds it. */
    public LiveData<DataResource<PrivacyPreferences>> getPreferences() {
        MutableLiveData<DataResource<PrivacyPreferences>> result = new MutableLiveData<>(DataResource.loading(getCurrentPreferences()));
        ParseUser user = ParseUser.getCurrentUser();
        if (user == null) {
            result.setValue(DataResource.success(getCurrentPreferences()));
        } else {
            user.fetchInBackground((object, e) -> result.setValue(e == null ? DataResource.success(getCurrentPreferences()) : failure(e)));
        }
        return result;
    }

    public LiveData<DataResource<PrivacyPreferences>> updatePreferences(PrivacyPreferences preferences) {
        MutableLiveData<DataResource<PrivacyPreferences>> result = new MutableLiveData<>();
        ParseUser user = ParseUser.getCurrentUser();
        if (!NetworkUtils.isOnline(context)) {
            result.setValue(DataResource.error(true, null));
        } else if (user == null) {
            result.setValue(DataResource.error(false, context.getString(R.string.log_in_title)));
        } else {
            if (preferences.facebook != null) {
                user.put(FACEBOOK, preferences.facebook);
            }
            if (preferences.mailchimp != null) {
                user.put(MAILCHIMP, preferences.mailchimp);
            }
            user.saveInBackground(e -> {
                if (e == null) {
                    result.setValue(DataResource.success(getCurrentPreferences()));
                } else {
                    user.revert(FACEBOOK);
                    user.revert(MAILCHIMP);
                    result.setValue(failure(e));
                }
            });
        }
        return result;
    }

    private DataResource<PrivacyPreferences> failure(ParseException e) {
        ErrorResult error = ResponseHandler.fromParseException("privacy", e);
        return DataResource.error(Integer.valueOf(ParseException.TIMEOUT).equals(error.code), error.message);
    }
}
