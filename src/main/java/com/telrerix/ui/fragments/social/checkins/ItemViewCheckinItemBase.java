/*
 * Base check-in row. The constructor inflates the check-in layout and finds the title, text and
 * action views once. bind sets the row's click and the coordinate text; subclasses call it first
 * and then fill in the title and action button. Clicks post their runnable to the view's queue, so
 * the work runs on the UI thread after the click handler returns.
 */
package com.telrerix.ui.fragments.social.checkins;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrerix.R;
import com.telrerix.internals.model.Checkin;
import com.telrerix.internals.model.CheckinOwner;
import com.telrerix.ui.fragments.social.CheckinTaskRunnable;
import com.telrerix.ui.fragments.social.SocialPageBaseAdapterOwner;

import java.util.Locale;

/** A row of a check-in: a tap opens the hiker's check-ins; the action button does what the kind of row offers. */
public abstract class ItemViewCheckinItemBase extends LinearLayout {
    protected final TextView title;
    protected final TextView text;
    protected final TextView action;

    public ItemViewCheckinItemBase(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        inflate(context, R.layout.item_checkin, this);
        title = findViewById(R.id.checkinTitle);
        text = findViewById(R.id.checkinText);
        action = findViewById(R.id.checkinAction);
    }

    public void bind(SocialPageBaseAdapterOwner page, CheckinOwner owner, Checkin checkin) {
        setOnClickListener(v -> post(new CheckinTaskRunnable(page, owner, checkin)));
        // Locale.US keeps a dot as the decimal separator whatever the device locale; 46.5 and 7.25
        // show as 46.50000, 7.25000.
        text.setText(String.format(Locale.US, "%.5f, %.5f", checkin.latitude, checkin.longitude));
    }
}
