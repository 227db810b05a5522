package com.telrerix.core.guide;

import com.telrerix.logic.tracking.NavigationController;

import java.util.Locale;

/** The locale that guide and navigation texts are shown in; refresh takes up the current one. */
public class LocaleHelper implements NavigationController {
    private Locale locale = Locale.getDefault();

    @Override
    public void refresh() {
        locale = Locale.getDefault();
    }
}
