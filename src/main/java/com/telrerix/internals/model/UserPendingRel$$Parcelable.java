/*
 * Carries a UserPendingRel across an Android Parcel. write and read handle every field in the same
 * fixed order. A ParcelRegistry numbers each object as it is met. An object already seen is
 * written as its id alone, and reading maps that id back to the same instance. The nested User
 * goes through User$$Parcelable with the same registry, so shared references and back-references
 * are kept across the whole object graph.
 */
package com.telrerix.internals.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import unnamed.ParcelCycleException;
import unnamed.ParcelRegistry;
import unnamed.ParcelableWrapper;

public class UserPendingRel$$Parcelable implements Parcelable, ParcelableWrapper<UserPendingRel> {
    private UserPendingRel pendingRel$$0;

    public static final Parcelable.Creator<UserPendingRel$$Parcelable> CREATOR = new Creator<UserPendingRel$$Parcelable>() {
        @Override
        public UserPendingRel$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read starts with a fresh registry, so ids are resolved only within
            // this one parcel.
            return new UserPendingRel$$Parcelable(UserPendingRel$$Parcelable.read(parcel, new ParcelRegistry()));
        }

        @Override
        public UserPendingRel$$Parcelable[] newArray(int size) {
            return new UserPendingRel$$Parcelable[size];
        }
    };

    public UserPendingRel$$Parcelable(UserPendingRel pendingRel$$2) {
        this.pendingRel$$0 = pendingRel$$2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each top-level write likewise uses a fresh registry, so numbering starts anew for every
        // parcel.
        write(this.pendingRel$$0, parcel, flags, new ParcelRegistry());
    }

    public static void write(UserPendingRel pendingRel$$1, Parcel parcel, int flags, ParcelRegistry parcelRegistry) {
        // getId returns -1 for an object not yet written; a repeat writes only its earlier id, and
        // the reader finds that id in its own registry.
        int identity = parcelRegistry.getId(pendingRel$$1);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // The id is reserved before any field is written, so if the nested user leads back to
            // this object it is written as an id instead of recursing.
            parcel.writeInt(parcelRegistry.reserveId(pendingRel$$1));
            // The order from here on must match read exactly; inserting a field on one side only
            // would shift every later value.
            parcel.writeInt(pendingRel$$1.isNotifyShownNew ? 1 : 0);
            parcel.writeInt(pendingRel$$1.isLocalReadNew ? 1 : 0);
            parcel.writeInt(pendingRel$$1.isNotifyShownFinal ? 1 : 0);
            parcel.writeString(pendingRel$$1.pendingId);
            parcel.writeSerializable(pendingRel$$1.sentTime);
            // A null id is written as the marker -1 with no long after it; otherwise the marker is
            // 1 followed by the value.
            if (pendingRel$$1.id == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(pendingRel$$1.id.longValue());
            }
            parcel.writeInt(pendingRel$$1.type);
            parcel.writeString(pendingRel$$1.userId);
            parcel.writeInt(pendingRel$$1.isRemoteRead ? 1 : 0);
            // Passing the same registry lets a User shared with other objects in the graph be
            // written once and referenced by id afterwards.
            User$$Parcelable.write(pendingRel$$1.user, parcel, flags, parcelRegistry);
            parcel.writeInt(pendingRel$$1.isLocalReadFinal ? 1 : 0);
            parcel.writeInt(pendingRel$$1.status);
        }
    }

    public static UserPendingRel read(Parcel parcel, ParcelRegistry parcelRegistry) {
        Long localReadFinal;
        int id = parcel.readInt();
        if (!parcelRegistry.containsId(id)) {
            // The instance is registered before its fields are read, so a back-reference met while
            // reading user resolves to this same object.
            int reserveId = parcelRegistry.reserveId(ParcelRegistry.PLACEHOLDER);
            UserPendingRel realPendingRel$$1 = new UserPendingRel();
            parcelRegistry.put(reserveId, realPendingRel$$1);
            realPendingRel$$1.isNotifyShownNew = parcel.readInt() == 1;
            realPendingRel$$1.isLocalReadNew = parcel.readInt() == 1;
            realPendingRel$$1.isNotifyShownFinal = parcel.readInt() == 1;
            realPendingRel$$1.pendingId = parcel.readString();
            realPendingRel$$1.sentTime = (Date) parcel.readSerializable();
            // Any negative marker means null and no long follows, matching the -1 that write
            // emits.
            if (parcel.readInt() < 0) {
                localReadFinal = null;
            } else {
                localReadFinal = Long.valueOf(parcel.readLong());
            }
            realPendingRel$$1.id = localReadFinal;
            realPendingRel$$1.type = parcel.readInt();
            realPendingRel$$1.userId = parcel.readString();
            realPendingRel$$1.isRemoteRead = parcel.readInt() == 1;
            realPendingRel$$1.user = User$$Parcelable.read(parcel, parcelRegistry);
            realPendingRel$$1.isLocalReadFinal = parcel.readInt() == 1;
            realPendingRel$$1.status = parcel.readInt();
            // The instance is stored again under the id read from the parcel, so later occurrences
            // of that id return it.
            parcelRegistry.put(id, realPendingRel$$1);
            return realPendingRel$$1;
        } else if (parcelRegistry.isInLoop(id)) {
            // Reached when the registry reports the id as part of a loop; deserialization stops
            // with this exception.
            throw new ParcelCycleException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        } else {
            // An id read earlier returns the instance already built, so objects referenced twice
            // stay one shared instance after reading.
            UserPendingRel pendingRel$$3 = (UserPendingRel) parcelRegistry.objects.get(id);
            return pendingRel$$3;
        }
    }

    @Override
    public UserPendingRel getParcel() {
        return this.pendingRel$$0;
    }
}
