/*
 * Check-in row for followed hikers. The title joins the hiker's name and the check-in date. The
 * hide button shows only when the owner is a UserHiker and posts a UserTaskRunnable with that
 * hiker's options.
 */
package com.telrerix.ui.fragments.social.checkins;

import android.content.Context;

import com.telrerix.R;
import com.telrerix.internals.model.Checkin;
import com.telrerix.internals.model.CheckinOwner;
import com.telrerix.internals.model.UserHiker;
import com.telrerix.ui.fragments.social.SocialPageBaseAdapterOwner;
import com.telrerix.ui.fragments.social.UserTaskRunnable;

import unnamed.DateFormatter;

/** A followed hiker's check-in with the hiker's name, which can hide the hiker's check-ins. */
public class ItemViewLastCheckinItemExtended extends ItemViewCheckinItemBase {
    public ItemViewLastCheckinItemExtended(Context context) {
        super(context);
        action.setText(R.string.hide);
    }

    @Override
    public void bind(SocialPageBaseAdapterOwner page, CheckinOwner owner, Checkin checkin) {
        super.bind(page, owner, checkin);
        title.setText(owner.getUserInfo().getFinalName() + " · " + DateFormatter.format(checkin.getDateCreated()));
        action.setVisibility(owner instanceof UserHiker ? VISIBLE : GONE);
        // The cast happens only inside the click, and the line above hides the button for any
        // owner that is not a UserHiker.
        action.setOnClickListener(v -> post(new UserTaskRunnable(page, ((UserHiker) owner).options)));
    }
}
