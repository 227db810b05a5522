package com.telrerix.logic.social;

import androidx.lifecycle.LiveData;

import com.telrerix.logic.results.RouteSaveState;

/** Loads one of the user's lists of hikers from the server into the social model. */
public interface UserListProvider {
    LiveData<RouteSaveState> load();
}
