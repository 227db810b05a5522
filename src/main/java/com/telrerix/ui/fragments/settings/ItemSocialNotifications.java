/*
 * A checkbox settings row for social notifications. init ticks it from SocialSettings.isEnabled
 * and attaches a SocialChangeListener that receives this row and the app preferences, so later
 * toggles go through that listener.
 */
package com.telrerix.ui.fragments.settings;

import android.content.Context;
import android.util.AttributeSet;

import com.telrerix.ui.components.properties.ItemCheck;

import unnamed.AppComponents;
import unnamed.Preferences;
import unnamed.SocialChangeListener;
import unnamed.SocialSettings;

/**
 * This item presents check list item on the settings menu.
 */
public class ItemSocialNotifications extends ItemCheck {
    public static final int defaultIndex = 0;

    public ItemSocialNotifications(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void init(AttributeSet attrs) {
        // Base initialization runs first, before the checked state and the listener are set.
        super.init(attrs);
        final Preferences prefs = AppComponents.instance.getPreferences();
        setChecked(SocialSettings.isEnabled(getContext()));
        setChangeListener(new SocialChangeListener(this, prefs, (byte) 6));
    }
}
