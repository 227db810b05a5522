/*
 * Check-in row for the user's own check-ins. The title is the check-in's date, and the action
 * button, labelled delete, posts a CheckinRemoveRunnable built from the page, owner and check-in.
 */
package com.telrerix.ui.fragments.social.checkins;

import android.content.Context;

import com.telrerix.R;
import com.telrerix.internals.model.Checkin;
import com.telrerix.internals.model.CheckinOwner;
import com.telrerix.ui.fragments.social.CheckinRemoveRunnable;
import com.telrerix.ui.fragments.social.SocialPageBaseAdapterOwner;

import unnamed.DateFormatter;

/** One of the user's own check-ins, by its date, which can be deleted. */
public class ItemViewAllCheckinItemCompact extends ItemViewCheckinItemBase {
    public ItemViewAllCheckinItemCompact(Context context) {
        super(context);
        action.setText(R.string.delete);
    }

    @Override
    public void bind(SocialPageBaseAdapterOwner page, CheckinOwner owner, Checkin checkin) {
        // The base bind sets the row click and the coordinates first; this bind then sets the
        // title and the action listener, both renewed on each bind because rows are reused.
        super.bind(page, owner, checkin);
        title.setText(DateFormatter.format(checkin.getDateCreated()));
        action.setOnClickListener(v -> post(new CheckinRemoveRunnable(page, owner, checkin)));
    }
}
