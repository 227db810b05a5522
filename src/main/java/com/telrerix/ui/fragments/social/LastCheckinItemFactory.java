/*
 * Stateless item-view factory for the check-in list adapter that builds the extended last-check-in
 * row; each call returns a new view for the given context.
 */
package com.telrerix.ui.fragments.social;

import android.content.Context;

import com.telrerix.ui.fragments.social.checkins.CheckinListAdapter;
import com.telrerix.ui.fragments.social.checkins.ItemViewCheckinItemBase;
import com.telrerix.ui.fragments.social.checkins.ItemViewLastCheckinItemExtended;

public final class LastCheckinItemFactory implements CheckinListAdapter.ItemViewFactory {
    public static final LastCheckinItemFactory INSTANCE = new LastCheckinItemFactory();

    /**
     * Private so the shared INSTANCE is the only object.
     */
    private LastCheckinItemFactory() {
    }

    @Override
    public final ItemViewCheckinItemBase createItemView(Context context) {
        return new ItemViewLastCheckinItemExtended(context);
    }
}
