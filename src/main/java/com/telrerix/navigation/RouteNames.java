package com.telrerix.navigation;

import java.util.UUID;

/** Names under which custom routes and their trails are stored. */
class RouteNames {
    /** A name no other route has, made of the main route's id, the user's id and a random part. */
    static String buildUniqueName(String routeId, String userId) {
        return routeId + "_" + userId + "_" + UUID.randomUUID();
    }
}
