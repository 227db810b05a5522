package com.telrerix.data.account;

import androidx.lifecycle.LiveData;

/** Account names for sign-up: whether a user name or an email address is still free. */
public interface AccountRepository {
    LiveData<Boolean> checkUsername(String username);

    LiveData<Boolean> checkEmail(String email);
}
