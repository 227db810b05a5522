package com.telrerix.data.account;

import androidx.lifecycle.LiveData;

/**
 * Account names for sign-up: whether a user name or an email address is still free; and whether
 * the signed-in account can be on the Mailchimp mailing list, which takes an email address.
 */
public interface AccountRepository {
    LiveData<Boolean> checkUsername(String username);

    LiveData<Boolean> checkEmail(String email);

    boolean isMailchimpEnabled();
}
