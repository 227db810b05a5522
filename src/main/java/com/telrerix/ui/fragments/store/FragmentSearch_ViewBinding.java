/*
 * Connects FragmentSearch to its layout. The constructor finds each of the eight required views by
 * id, casts it to the field's type and assigns it directly to the fragment's field. unbind later
 * sets the same fields back to null. findRequiredViewAsType fails when an id is missing from the
 * layout, so an id renamed in the layout must also be renamed here.
 */
package com.telrerix.ui.fragments.store;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrerix.R;

public class FragmentSearch_ViewBinding implements Unbinder {
  private FragmentSearch target;

  @UiThread
  public FragmentSearch_ViewBinding(FragmentSearch target, View source) {
    this.target = target;

    target.backButton = Utils.findRequiredViewAsType(source, R.id.backButton, "field 'backButton'", ImageButton.class);
    target.resetButton = Utils.findRequiredViewAsType(source, R.id.resetButton, "field 'resetButton'", ImageButton.class);
    target.searchBar = Utils.findRequiredViewAsType(source, R.id.searchBox, "field 'searchBar'", EditText.class);
    target.searchResultList = Utils.findRequiredViewAsType(source, R.id.resultList, "field 'searchResultList'", RecyclerView.class);
    target.toolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbarContainer, "field 'toolbarContainer'", ViewGroup.class);
    target.resultContainer = Utils.findRequiredViewAsType(source, R.id.resultContainer, "field 'resultContainer'", ViewGroup.class);
    target.emptyResPanel = Utils.findRequiredViewAsType(source, R.id.emptyResPanel, "field 'emptyResPanel'", ViewGroup.class);
    target.messagePanel = Utils.findRequiredViewAsType(source, R.id.messagePanel, "field 'messagePanel'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSearch target = this.target;
    // Clearing target first makes a repeated unbind throw instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.resetButton = null;
    target.searchBar = null;
    target.searchResultList = null;
    target.toolbarContainer = null;
    target.resultContainer = null;
    target.emptyResPanel = null;
    target.messagePanel = null;
  }
}
