package com.telrerix.core.guide;

import com.telrerix.core.user.UserRepository;
import com.telrerix.internals.database.AppDatabase;
import com.telrerix.navigation.PlaceRanking;

/** Reservations along the guides. The area that uses it adds its work; the graph builds it. */
public class ReservationRepository {
    private final PlaceRanking places;
    private final UserRepository users;
    private final AppDatabase database;

    public ReservationRepository(PlaceRanking places, UserRepository users, AppDatabase database) {
        this.places = places;
        this.users = users;
        this.database = database;
    }
}
