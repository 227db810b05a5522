/*
 * Connects a PurchaseOptionView to the views inside a source view and disconnects it again. The
 * constructor finds five required child views by id, stores them in the target's package-private
 * fields, and puts a click listener on the option root that calls onOptionClick. unbind clears
 * those fields and the listener, and it works only once.
 */
package com.telrerix.ui.fragments.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrerix.R;

public class PurchaseOptionView_ViewBinding implements Unbinder {
    private PurchaseOptionView target;
    private View optionClickView;

    @UiThread
    public PurchaseOptionView_ViewBinding(final PurchaseOptionView target, View source) {
        this.target = target;

        View view;
        target.storePurchaseTitle = Utils.findRequiredViewAsType(source, R.id.storePurchaseTitle, "field 'storePurchaseTitle'", TextView.class);
        target.storePurchasePrice = Utils.findRequiredViewAsType(source, R.id.storePurchasePrice, "field 'storePurchasePrice'", TextView.class);
        target.unbundledPurchasePrice = Utils.findRequiredViewAsType(source, R.id.unbundledPurchasePrice, "field 'unbundledPurchasePrice'", TextView.class);
        target.extraInfo = Utils.findRequiredViewAsType(source, R.id.extraInfo, "field 'extraInfo'", TextView.class);
        target.priceCutImageView = Utils.findRequiredViewAsType(source, R.id.priceCutImageView, "field 'priceCutImageView'", ImageView.class);
        // The clickable view is kept in a field so that unbind can remove its listener later.
        view = Utils.findRequiredView(source, R.id.storePurchaseOption, "method 'onOptionClick'");
        optionClickView = view;
        // The debouncing listener drops a repeat click that arrives before the previous one has
        // been handled, so a quick double tap runs onOptionClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOptionClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PurchaseOptionView target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.storePurchaseTitle = null;
        target.storePurchasePrice = null;
        target.unbundledPurchasePrice = null;
        target.extraInfo = null;
        target.priceCutImageView = null;

        // Removing the listener means the view no longer holds the anonymous listener, and through
        // it the target.
        optionClickView.setOnClickListener(null);
        optionClickView = null;
    }
}
