/*
 * Answers account questions from two sources. Sign-in state and the user id come from the backend
 * client's session on each call, and Mailchimp eligibility comes from the Parse SDK's current
 * user. Username and email availability both go through checkFree, which asks backend.isTaken on
 * the background executor and posts the negated answer to a LiveData that is returned at once.
 */
package com.telrerix.core.user;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.parse.ParseException;
import com.parse.ParseUser;
import com.telrerix.data.account.AccountRepository;
import com.telrerix.internals.backend.BackendClient;
import com.telrerix.internals.database.AppDatabase;
import com.telrerix.internals.tools.ExecutorProvider;
import com.telrerix.logic.sync.AccountManager;

import unnamed.AppLog;

/** The user's account: who is signed in, and which account names are free. */
public class UserRepository implements AccountManager, AccountRepository {
    private final Context context;
    private final BackendClient backend;
    private final AppDatabase database;
    private final ExecutorProvider executors;

    public UserRepository(Context context, BackendClient backend, AppDatabase database, ExecutorProvider executors) {
        this.context = context;
        this.backend = backend;
        this.database = database;
        this.executors = executors;
    }

    @Override
    public boolean isSignedIn() {
        // Nothing is cached; each call reads the session afresh.
        return backend.getSession().isLoggedIn();
    }

    @Override
    public String getUserId() {
        return backend.getSession().getUserId();
    }

    @Override
    public LiveData<Boolean> checkUsername(String username) {
        return checkFree("username", username);
    }

    @Override
    public LiveData<Boolean> checkEmail(String email) {
        return checkFree("email", email);
    }

    @Override
    public boolean isMailchimpEnabled() {
        ParseUser user = ParseUser.getCurrentUser();
        // False when nobody is signed in or the signed-in user has no email.
        return user != null && user.getEmail() != null;
    }

    /** Posts whether no account has the value; posts nothing when the backend cannot be asked. */
    private LiveData<Boolean> checkFree(String field, String value) {
        MutableLiveData<Boolean> result = new MutableLiveData<>();
        // The LiveData is returned empty and filled later from the worker thread, hence postValue
        // rather than setValue.
        executors.background().execute(() -> {
            try {
                // A taken value posts false, and a free one posts true.
                result.postValue(!backend.isTaken(field, value));
            } catch (ParseException e) {
                AppLog.logException(e);
            }
        });
        return result;
    }
}
