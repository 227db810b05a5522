/*
 * Parceler wrapper that writes a WaypointUsersUpdater's waypoint ID, last update date, id and
 * comments offset to a Parcel and reads them back in that order. Each pass uses its own
 * IdentityCollection, so an updater met twice in one pass is written once and referred to by
 * number afterward.
 */
package com.telrerix.internals.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class WaypointUsersUpdater$$Parcelable implements Parcelable, org.parceler.ParcelWrapper<WaypointUsersUpdater> {
  private WaypointUsersUpdater waypointUsersUpdater$$0;
  public static final Parcelable.Creator<WaypointUsersUpdater$$Parcelable> CREATOR = new Parcelable.Creator<WaypointUsersUpdater$$Parcelable>() {
        public WaypointUsersUpdater$$Parcelable createFromParcel(Parcel parcel) { return new WaypointUsersUpdater$$Parcelable(read(parcel, new org.parceler.IdentityCollection())); }
        public WaypointUsersUpdater$$Parcelable[] newArray(int size) { return new WaypointUsersUpdater$$Parcelable[size]; }
      };
  public WaypointUsersUpdater$$Parcelable(WaypointUsersUpdater updater) { waypointUsersUpdater$$0 = updater; }
  public WaypointUsersUpdater getParcel() { return waypointUsersUpdater$$0; }
  public int describeContents() {  return 0;  }
  public static WaypointUsersUpdater read(Parcel parcel, org.parceler.IdentityCollection identity) {
    int identifier = parcel.readInt();
    if (identity.containsKey(identifier)) {
        // A number reserved for an updater still being built aborts with an exception instead of
        // returning it half-filled.
        if (identity.isReserved(identifier)) throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
          return (WaypointUsersUpdater) identity.get(identifier);
    }
    // The empty updater is registered before its fields are read.
    int reservation = identity.reserve();
    WaypointUsersUpdater updater = new WaypointUsersUpdater();
    identity.put(reservation, updater);
    updater.waypointId = parcel.readString();
    // lastUpdate goes through Java serialization and may be null.
    updater.lastUpdate = (Date)parcel.readSerializable();
    updater.id = parcel.readLong();
    updater.commentsOffset = parcel.readInt();
    // Also keys the updater by the number taken from the parcel.
    identity.put(identifier, updater);
    return updater;
  }
  public void writeToParcel(Parcel parcel, int flags) {
    write(waypointUsersUpdater$$0, parcel, flags, new org.parceler.IdentityCollection());
  }
  public static void write(WaypointUsersUpdater updater, Parcel parcel, int flags, org.parceler.IdentityCollection identity) {
    int identifier = identity.getKey(updater);
    // A known updater is written as its number only, and read then returns the earlier instance.
    if (identifier != -1) {
      parcel.writeInt(identifier);
      return;
    }
    // put assigns the number that leads the field data.
    parcel.writeInt(identity.put(updater));
    parcel.writeString(updater.waypointId);
    parcel.writeSerializable(updater.lastUpdate);
    parcel.writeLong(updater.id);
    parcel.writeInt(updater.commentsOffset);
  }
}
