package com.telrerix.ui.fragments.social.checkins;

/** A hiker's check-in as the map shows it. */
public class CheckinItem {
}
