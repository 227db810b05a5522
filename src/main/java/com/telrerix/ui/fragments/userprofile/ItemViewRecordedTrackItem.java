/*
 * Shows one recorded track as a row that inflates its layout into itself, binds its child views,
 * and opens the track through the profile controller when tapped. bind fills in the name, date
 * range, distance, duration and average speed. It hides the date, time and speed views when their
 * data is missing, and greys out every text for hidden tracks. setUserProfileController and bind
 * must both run before the row is tapped, since the click passes the bound track to the
 * controller.
 */
package com.telrerix.ui.fragments.userprofile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrerix.R;
import com.telrerix.core.tracking.RecordedTrack;
import com.telrerix.utils.TrackFormatter;

public class ItemViewRecordedTrackItem extends RelativeLayout {
  @BindView(R.id.name)
  TextView nameTextView;

  @BindView(R.id.dateTime)
  TextView dateTimeTextView;

  @BindView(R.id.distance)
  TextView distanceTextView;

  @BindView(R.id.timeLabel)
  TextView timeLabelTextView;

  @BindView(R.id.time)
  TextView timeTextView;

  @BindView(R.id.speed)
  TextView speedTextView;

  @BindView(R.id.speedLabel)
  TextView speedLabel;

  @BindView(R.id.distanceLabel)
  TextView distanceLabelTextView;

  @BindView(R.id.actionButton)
  View actionButton;

  @BindView(R.id.trackColorMarker)
  ImageView trackColorMarker;

  private RecordedTrack track;
  private UserProfileController userProfileController;

  @SuppressLint("SetTextI18n")
  private void initView() {
    // Inflating with this view as root attaches the layout's children to this RelativeLayout, and
    // ButterKnife.bind then finds them by id.
    inflate(getContext(), R.layout.profile_recorded_tracks_item, this);
    ButterKnife.bind(this);

    setOnClickListener((v) -> onItemClicked(v));
  }

  public void setChangedCallback(Runnable changedCallback) {
  }

  public void setUserProfileController(UserProfileController userProfileController) {
    this.userProfileController = userProfileController;
  }

  private void onItemClicked(View v) {
    userProfileController.openTrack(track);
  }

  public ItemViewRecordedTrackItem(Context context) {
    super(context);
    initView();
  }

  void bind(RecordedTrack track) {
    this.track = track;
    nameTextView.setText(track.getName());

    // The range is shown only when both ends exist; otherwise the view is hidden rather than
    // showing half a range.
    if (this.track.getStartDate() != null && this.track.getEndDate() != null) {
      String date = TrackFormatter.formatDateTime(getContext(), this.track.getStartDate().getTime()) + " " + "-" + " "
          + TrackFormatter.formatDateTime(getContext(), this.track.getEndDate().getTime());
      dateTimeTextView.setText(date);
      dateTimeTextView.setVisibility(VISIBLE);
    } else {
      dateTimeTextView.setVisibility(GONE);
    }

    // The speed below is computed from this converted distance, so it is expressed in the same
    // display unit per hour.
    double distance = TrackFormatter.toDisplayDistance(this.track.getDistance());
    String formattedDistance = TrackFormatter.formatDistance(getContext(), distance);
    distanceTextView.setText(formattedDistance);

    // A zero duration would mean dividing by zero hours, so the time and speed values and their
    // labels are hidden instead.
    if (track.getDuration() != 0) {
      // Dividing by 1000, 60 and 60 turns milliseconds into hours. For example, 5,400,000 gives
      // 1.5 hours, and a display distance of 12 then gives a speed of 8.
      double hours = track.getDuration() / 1000f / 60f / 60f;
      double speed = distance / hours;
      String formattedSpeed = TrackFormatter.formatSpeed(getContext(), speed);
      speedTextView.setText(formattedSpeed);

      String formattedTime = TrackFormatter.formatDuration(getContext(), this.track.getDuration());
      timeTextView.setText(formattedTime);

      speedTextView.setVisibility(VISIBLE);
      timeTextView.setVisibility(VISIBLE);
      timeLabelTextView.setVisibility(VISIBLE);
      speedLabel.setVisibility(VISIBLE);
    } else {
      speedTextView.setVisibility(GONE);
      timeTextView.setVisibility(GONE);
      timeLabelTextView.setVisibility(GONE);
      speedLabel.setVisibility(GONE);
    }

    trackColorMarker.setBackgroundColor(this.track.getColor());

    int color;
    // Hidden tracks get the disabled text color on every value and label below, and all other
    // tracks get the normal color.
    if (track.isHidden()) {
      color = ContextCompat.getColor(getContext(), R.color.textColorDisabled);
    } else {
      color = ContextCompat.getColor(getContext(), R.color.textColorNormal);
    }

    nameTextView.setTextColor(color);
    dateTimeTextView.setTextColor(color);
    distanceTextView.setTextColor(color);
    timeTextView.setTextColor(color);
    speedTextView.setTextColor(color);
    speedLabel.setTextColor(color);
    timeLabelTextView.setTextColor(color);
    distanceLabelTextView.setTextColor(color);
  }
}
