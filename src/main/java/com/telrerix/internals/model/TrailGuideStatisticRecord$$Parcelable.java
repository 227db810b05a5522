/*
 * Parceler wrapper that writes a TrailGuideStatisticRecord into an Android Parcel and rebuilds it.
 * write and read walk the fields in the same fixed order: identity number, guideId, uploaded,
 * startTime, id, endTime, userId, subscriptionSku. An IdentityCollection gives each record a
 * number, so a record already seen in one pass is written only as that number and read back as the
 * same instance. writeToParcel and CREATOR each start a fresh collection, so sharing spans a
 * single call.
 */
package com.telrerix.internals.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TrailGuideStatisticRecord$$Parcelable
    implements Parcelable, org.parceler.ParcelWrapper<TrailGuideStatisticRecord> {
  private TrailGuideStatisticRecord trailGuideStatisticRecord$$0;
  public static final Parcelable.Creator<TrailGuideStatisticRecord$$Parcelable> CREATOR =
      new Parcelable.Creator<TrailGuideStatisticRecord$$Parcelable>() {
        @Override
        public TrailGuideStatisticRecord$$Parcelable createFromParcel(Parcel parcel) {
          // A new identity map per top-level read mirrors the new map writeToParcel uses.
          return new TrailGuideStatisticRecord$$Parcelable(
              read(parcel, new org.parceler.IdentityCollection()));
        }

        @Override
        public TrailGuideStatisticRecord$$Parcelable[] newArray(int size) {
          return new TrailGuideStatisticRecord$$Parcelable[size];
        }
      };

  public TrailGuideStatisticRecord$$Parcelable(TrailGuideStatisticRecord record) {
    trailGuideStatisticRecord$$0 = record;
  }

  @Override
  public TrailGuideStatisticRecord getParcel() {
    return trailGuideStatisticRecord$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Returns the earlier instance when the leading number was already registered in this pass,
   * otherwise builds a new record.
   */
  public static TrailGuideStatisticRecord read(Parcel parcel, org.parceler.IdentityCollection identity) {
    int identifier = parcel.readInt();
    if (identity.containsKey(identifier)) {
      // A reserved number marks a record still being built, and reaching it aborts with an
      // exception rather than returning it half-filled.
      if (identity.isReserved(identifier))
        throw new org.parceler.ParcelerRuntimeException(
            "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      return (TrailGuideStatisticRecord) identity.get(identifier);
    }
    // The empty record is registered under a reserved slot before any field is read.
    int reservation = identity.reserve();
    TrailGuideStatisticRecord record = new TrailGuideStatisticRecord();
    identity.put(reservation, record);
    record.guideId = parcel.readString();
    record.uploaded = parcel.readInt() == 1;
    // Nullable Longs use a marker int, where a negative marker means null and otherwise a long
    // follows. Example: null startTime is written as -1 alone, and startTime 5 is written as 1
    // then 5.
    record.startTime =
        (parcel.readInt() < 0) ? null : Long.valueOf(parcel.readLong());
    record.id =
        (parcel.readInt() < 0) ? null : Long.valueOf(parcel.readLong());
    record.endTime =
        (parcel.readInt() < 0) ? null : Long.valueOf(parcel.readLong());
    record.userId = parcel.readString();
    record.subscriptionSku = parcel.readString();
    // Also stores the record under the number read from the parcel, so later references by that
    // number resolve to it.
    identity.put(identifier, record);
    return record;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(trailGuideStatisticRecord$$0, parcel, flags, new org.parceler.IdentityCollection());
  }

  public static void write(
      TrailGuideStatisticRecord record,
      Parcel parcel,
      int flags,
      org.parceler.IdentityCollection identity) {
    // getKey gives -1 for a record not yet written in this pass.
    int identifier = identity.getKey(record);
    if (identifier != -1) {
      // A repeat record is written as its number only, with no fields.
      parcel.writeInt(identifier);
      return;
    }
    // put assigns a new number, which leads the field data.
    parcel.writeInt(identity.put(record));
    parcel.writeString(record.guideId);
    // Booleans travel as 1 or 0, and read treats only 1 as true.
    parcel.writeInt(record.uploaded ? 1 : 0);
    // Marker 1 means a long follows, and -1 means null with nothing after it.
    if (record.startTime == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeLong(record.startTime.longValue());
    }
    if (record.id == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeLong(record.id.longValue());
    }
    if (record.endTime == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeLong(record.endTime.longValue());
    }
    parcel.writeString(record.userId);
    parcel.writeString(record.subscriptionSku);
  }
}
