/*
 * Value of four numbers with no setters, carried between processes by its own Parcelable code. The
 * Parcel constructor and writeToParcel use the same order: routeType, guideDataId, trailId,
 * distance.
 */
package com.telrerix.internals.model;

import android.os.Parcel;
import android.os.Parcelable;

/** Holds the distance a waypoint has along a given trail. */
public class WaypointTrailDistance implements Parcelable {

  public static final Creator<WaypointTrailDistance> CREATOR =
      new Creator<WaypointTrailDistance>() {
        @Override
        public WaypointTrailDistance createFromParcel(Parcel in) {
          return new WaypointTrailDistance(in);
        }

        @Override
        public WaypointTrailDistance[] newArray(int size) {
          return new WaypointTrailDistance[size];
        }
      };

  private double distance;
  private long guideDataId;
  private long routeType;
  private long trailId;

  /**
   * Takes routeType as given, without limiting it to 0 or 1.
   */
  public WaypointTrailDistance(long routeType, long guideDataId, long trailId, double distance) {
    this.routeType = routeType;
    this.guideDataId = guideDataId;
    this.trailId = trailId;
    this.distance = distance;
  }

  public WaypointTrailDistance(o0.GuideRoute route, long trailId, double distance) {
    // routeType comes from the route's runtime class: 1 for an o0.b_2, 0 for any other route.
    this.routeType = (route instanceof o0.b_2) ? 1 : 0;
    this.guideDataId = route.getGuideDataId();
    this.trailId = trailId;
    this.distance = distance;
  }

  /**
   * Called by CREATOR to rebuild an instance from the four values written by writeToParcel.
   */
  protected WaypointTrailDistance(Parcel in) {
    routeType = in.readLong();
    guideDataId = in.readLong();
    trailId = in.readLong();
    distance = in.readDouble();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public double getDistance() {
    return distance;
  }

  public long getGuideDataId() {
    return guideDataId;
  }

  public long getRouteType() {
    return routeType;
  }

  public long getTrailId() {
    return trailId;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Three longs and one double give 32 bytes of payload per instance.
    dest.writeLong(routeType);
    dest.writeLong(guideDataId);
    dest.writeLong(trailId);
    dest.writeDouble(distance);
  }
}
