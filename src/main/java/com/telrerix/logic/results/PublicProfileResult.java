package com.telrerix.logic.results;

import com.telrerix.internals.model.UserProfile;
import com.telrerix.logic.social.SocialData;

/** A hiker's public profile with their relation to the user. */
public class PublicProfileResult {
    public final UserProfile profile;
    public final boolean following;
    public final boolean follower;
    public final boolean requested;
    /** The options of the user's relation to the hiker and of the hiker's to the user; null where there is none. */
    public final SocialData mine;
    public final SocialData theirs;

    public PublicProfileResult(UserProfile profile, boolean following, boolean follower, boolean requested,
                               SocialData mine, SocialData theirs) {
        this.profile = profile;
        this.following = following;
        this.follower = follower;
        this.requested = requested;
        this.mine = mine;
        this.theirs = theirs;
    }
}
