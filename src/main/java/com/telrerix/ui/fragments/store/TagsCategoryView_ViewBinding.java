/*
 * Connects a TagsCategoryView to the views inside a source view: it fills the title, content root
 * and collapse icon fields, and sends clicks on the header to onCollapseClick. unbind nulls those
 * fields and removes the header listener, and it can run only once.
 */
package com.telrerix.ui.fragments.store;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrerix.R;

public class TagsCategoryView_ViewBinding implements Unbinder {
    private TagsCategoryView target;
    private View headerClickView;

    @UiThread
    public TagsCategoryView_ViewBinding(final TagsCategoryView target, View source) {
        this.target = target;

        View view;
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
        target.rootContentView = Utils.findRequiredViewAsType(source, R.id.root, "field 'rootContentView'", ViewGroup.class);
        target.collapseIcon = Utils.findRequiredViewAsType(source, R.id.collapseIcon, "field 'collapseIcon'", ImageView.class);
        // The listener goes on the whole header view, so a tap anywhere on the header toggles the
        // category, not only a tap on the icon.
        view = Utils.findRequiredView(source, R.id.headerView, "method 'onCollapseClick'");
        headerClickView = view;
        // The debouncing listener ignores a repeat click that arrives before the last one is
        // handled, so one quick double tap toggles once instead of twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCollapseClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TagsCategoryView target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.rootContentView = null;
        target.collapseIcon = null;

        // Removing the listener means the header no longer holds the anonymous listener, and
        // through it the category view.
        headerClickView.setOnClickListener(null);
        headerClickView = null;
    }
}
