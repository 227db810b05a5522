package com.telrerix.ui.fragments.common;

/** Told when something that a screen shows has changed. */
public interface ChangeListener {
    void onChange();
}
