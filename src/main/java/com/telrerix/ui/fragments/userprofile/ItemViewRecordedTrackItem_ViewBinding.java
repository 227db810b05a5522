/*
 * Finds each child view of a recorded-track row by id in source and assigns it to the matching
 * field of the row. Every view except actionButton is also checked to be of the field's type. A
 * missing id or a wrong type makes the constructor throw, with the field named in the message.
 * unbind nulls every field and works only once, because a second call finds target already null
 * and throws.
 */
package com.telrerix.ui.fragments.userprofile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrerix.R;

public class ItemViewRecordedTrackItem_ViewBinding implements Unbinder {
  private ItemViewRecordedTrackItem target;

  @UiThread
  public ItemViewRecordedTrackItem_ViewBinding(ItemViewRecordedTrackItem target, View source) {
    this.target = target;

    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameTextView'", TextView.class);
    target.dateTimeTextView = Utils.findRequiredViewAsType(source, R.id.dateTime, "field 'dateTimeTextView'", TextView.class);
    target.distanceTextView = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distanceTextView'", TextView.class);
    target.timeLabelTextView = Utils.findRequiredViewAsType(source, R.id.timeLabel, "field 'timeLabelTextView'", TextView.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeTextView'", TextView.class);
    target.speedTextView = Utils.findRequiredViewAsType(source, R.id.speed, "field 'speedTextView'", TextView.class);
    target.speedLabel = Utils.findRequiredViewAsType(source, R.id.speedLabel, "field 'speedLabel'", TextView.class);
    target.distanceLabelTextView = Utils.findRequiredViewAsType(source, R.id.distanceLabel, "field 'distanceLabelTextView'", TextView.class);
    // actionButton is looked up without a type check because its field is a plain View.
    target.actionButton = Utils.findRequiredView(source, R.id.actionButton, "field 'actionButton'");
    target.trackColorMarker = Utils.findRequiredViewAsType(source, R.id.trackColorMarker, "field 'trackColorMarker'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local before clearing this.target lets the method still null the row's
    // fields after the binding has dropped its own reference.
    ItemViewRecordedTrackItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTextView = null;
    target.dateTimeTextView = null;
    target.distanceTextView = null;
    target.timeLabelTextView = null;
    target.timeTextView = null;
    target.speedTextView = null;
    target.speedLabel = null;
    target.distanceLabelTextView = null;
    target.actionButton = null;
    target.trackColorMarker = null;
  }
}
