/*
 * Passes the yes-or-no answer of a dialog straight to the presenter's onConfirmed, leaving the
 * presenter to decide what a confirmation or refusal means.
 */
package com.telrerix.ui.fragments.map;

import com.telrerix.ui.dialogs.Dialogs;

public final class DialogConfirmListener implements Dialogs.BooleanResultListener {
    public DialogConfirmListener(MapFragmentPresenter presenter) { this.presenter = presenter; }
    public final MapFragmentPresenter presenter;

    @Override
    public final void onConfirm(boolean confirmed) { this.presenter.onConfirmed(confirmed); }
}
