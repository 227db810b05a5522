/*
 * Stateless item-view factory for the check-in list adapter that builds the compact all-check-ins
 * row; each call returns a new view for the given context.
 */
package com.telrerix.ui.fragments.social;

import android.content.Context;

import com.telrerix.ui.fragments.social.checkins.CheckinListAdapter;
import com.telrerix.ui.fragments.social.checkins.ItemViewAllCheckinItemCompact;
import com.telrerix.ui.fragments.social.checkins.ItemViewCheckinItemBase;

public final class CompactCheckinItemFactory implements CheckinListAdapter.ItemViewFactory {
    public static final CompactCheckinItemFactory INSTANCE = new CompactCheckinItemFactory();

    /**
     * Private so the shared INSTANCE is the only object.
     */
    private CompactCheckinItemFactory() {
    }

    @Override
    public final ItemViewCheckinItemBase createItemView(Context context) {
        return new ItemViewAllCheckinItemCompact(context);
    }
}
