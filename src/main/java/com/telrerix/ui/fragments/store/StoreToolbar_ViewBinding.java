/*
 * Fills the six view fields of a StoreToolbar from required views that it finds by id in a source
 * view, and nulls them again in unbind. No click handlers are attached here, because the toolbar
 * sets its own listeners in init. unbind can be called only once.
 */
package com.telrerix.ui.fragments.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrerix.R;

public class StoreToolbar_ViewBinding implements Unbinder {
    private StoreToolbar target;

    @UiThread
    public StoreToolbar_ViewBinding(StoreToolbar target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has a different type, and the string
        // names the field in that error.
        target.mainButton = Utils.findRequiredViewAsType(source, R.id.mainButton, "field 'mainButton'", ImageView.class);
        target.searchButton = Utils.findRequiredViewAsType(source, R.id.searchButton, "field 'searchButton'", ImageView.class);
        target.filterButton = Utils.findRequiredViewAsType(source, R.id.filterButton, "field 'filterButton'", ImageView.class);
        target.loggingButton = Utils.findRequiredViewAsType(source, R.id.loggingButton, "field 'loggingButton'", ImageView.class);
        target.backIcon = Utils.findRequiredViewAsType(source, R.id.backIcon, "field 'backIcon'", ImageView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StoreToolbar target = this.target;
        // A cleared target means unbind already ran, so a second call throws instead of nulling
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainButton = null;
        target.searchButton = null;
        target.filterButton = null;
        target.loggingButton = null;
        target.backIcon = null;
        target.titleView = null;
    }
}
