package com.telrerix.logic.results;

import com.telrerix.internals.model.UserProfile;

/** A hiker's public profile with their relation to the user. */
public class PublicProfileResult {
    public final UserProfile profile;
    public final boolean following;
    public final boolean follower;
    public final boolean requested;

    public PublicProfileResult(UserProfile profile, boolean following, boolean follower, boolean requested) {
        this.profile = profile;
        this.following = following;
        this.follower = follower;
        this.requested = requested;
    }
}
