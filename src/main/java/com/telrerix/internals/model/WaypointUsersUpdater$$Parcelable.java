package com.telrerix.internals.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * Parcel wrapper for WaypointUsersUpdater; read and write orders must match.
 */
public class WaypointUsersUpdater$$Parcelable implements Parcelable, org.parceler.c<WaypointUsersUpdater> {
  private WaypointUsersUpdater waypointUsersUpdater$$0;
  public static final Parcelable.Creator<WaypointUsersUpdater$$Parcelable> CREATOR = new Parcelable.Creator<WaypointUsersUpdater$$Parcelable>() {
        public WaypointUsersUpdater$$Parcelable createFromParcel(Parcel parcel) { return new WaypointUsersUpdater$$Parcelable(read(parcel, new org.parceler.a_2())); }
        public WaypointUsersUpdater$$Parcelable[] newArray(int size) { return new WaypointUsersUpdater$$Parcelable[size]; }
      };
  public WaypointUsersUpdater$$Parcelable(WaypointUsersUpdater updater) { waypointUsersUpdater$$0 = updater; }
  public WaypointUsersUpdater getParcel() { return waypointUsersUpdater$$0; }
  public int describeContents() {  return 0;  }
  public static WaypointUsersUpdater read(Parcel parcel, org.parceler.a_2 identity) {
    int identifier = parcel.readInt();
    // A known identifier returns the shared instance; one still under construction throws a loop
    // error.
    if (identity.a(identifier)) {
        if (identity.d(identifier)) throw new org.parceler.d("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
          return (WaypointUsersUpdater) identity.b(identifier);
    }
    // Reserves a slot before the fields are read.
    int reservation = identity.g();
    WaypointUsersUpdater updater = new WaypointUsersUpdater();
    identity.f(reservation, updater);
    updater.waypointId = parcel.readString();
    // A null lastUpdate round-trips via serialization.
    updater.lastUpdate = (Date)parcel.readSerializable();
    updater.id = parcel.readLong();
    updater.commentsOffset = parcel.readInt();
    identity.f(identifier, updater);
    return updater;
  }
  public void writeToParcel(Parcel parcel, int flags) {
    write(waypointUsersUpdater$$0, parcel, flags, new org.parceler.a_2());
  }
  public static void write(WaypointUsersUpdater updater, Parcel parcel, int flags, org.parceler.a_2 identity) {
    // A repeated instance is written as a back-reference identifier only.
    int identifier = identity.c(updater);
    if (identifier != -1) {
      parcel.writeInt(identifier);
      return;
    }
    parcel.writeInt(identity.e(updater));
    parcel.writeString(updater.waypointId);
    parcel.writeSerializable(updater.lastUpdate);
    parcel.writeLong(updater.id);
    parcel.writeInt(updater.commentsOffset);
  }
}
