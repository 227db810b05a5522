/*
 * Parceler wrapper that flattens a UserVote into a Parcel and rebuilds it, including commentScore,
 * which has no table column. read and write list the fields in identical order, so a field added
 * to one must go at the same position in the other. An IdentityCollection, made fresh for each
 * writeToParcel or createFromParcel call, lets a vote already written appear as its number only
 * and come back as the same instance.
 */
package com.telrerix.internals.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class UserVote$$Parcelable implements Parcelable, org.parceler.ParcelWrapper<UserVote> {
  private UserVote userVote$$0;
  public static final Parcelable.Creator<UserVote$$Parcelable> CREATOR = new Parcelable.Creator<UserVote$$Parcelable>() {
        public UserVote$$Parcelable createFromParcel(Parcel parcel) { return new UserVote$$Parcelable(read(parcel, new org.parceler.IdentityCollection())); }
        public UserVote$$Parcelable[] newArray(int size) { return new UserVote$$Parcelable[size]; }
      };
  public UserVote$$Parcelable(UserVote vote) { userVote$$0 = vote; }
  public UserVote getParcel() { return userVote$$0; }
  public int describeContents() {  return 0;  }
  /**
   * Returns the earlier instance when the number is known, and throws if that instance is still
   * under construction.
   */
  public static UserVote read(Parcel parcel, org.parceler.IdentityCollection identity) {
    int identifier = parcel.readInt();
    if (identity.containsKey(identifier)) {
        if (identity.isReserved(identifier)) throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
          return (UserVote) identity.get(identifier);
    }
    // The empty vote is registered before its fields are read.
    int reservation = identity.reserve();
    UserVote vote = new UserVote();
    identity.put(reservation, vote);
    vote.targetId = parcel.readString();
    // commentScore uses a marker, where -1 means null and otherwise 1 is followed by the value.
    // Example: score 3 is written as 1, 3 and read back as Integer 3.
    vote.commentScore = (parcel.readInt() < 0)?null:Integer.valueOf(parcel.readInt());
    vote.targetType = parcel.readInt();
    vote.isEdited = parcel.readInt()==1;
    vote.isNew = parcel.readInt()==1;
    vote.userId = parcel.readString();
    vote.isDeleted = parcel.readInt()==1;
    // Dates go through Java serialization, so a null date round-trips as null.
    vote.voteDate = (Date)parcel.readSerializable();
    // id, value and origValue are primitives written with no null marker.
    vote.id = parcel.readLong();
    vote.value = parcel.readInt();
    vote.origValue = parcel.readInt();
    vote.objectId = parcel.readString();
    vote.updatedAt = (Date)parcel.readSerializable();
    // Keys the finished vote by the number read at the start, so repeat references resolve to it.
    identity.put(identifier, vote);
    return vote;
  }
  public void writeToParcel(Parcel parcel, int flags) {
    write(userVote$$0, parcel, flags, new org.parceler.IdentityCollection());
  }
  public static void write(UserVote vote, Parcel parcel, int flags, org.parceler.IdentityCollection identity) {
    // -1 means this vote has not been written in this pass.
    int identifier = identity.getKey(vote);
    if (identifier != -1) {
      parcel.writeInt(identifier);
      return;
    }
    // put numbers the vote, and that number precedes its fields.
    parcel.writeInt(identity.put(vote));
    parcel.writeString(vote.targetId);
    if (vote.commentScore == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeInt(vote.commentScore.intValue());
    }
    parcel.writeInt(vote.targetType);
    parcel.writeInt(vote.isEdited ? 1 : 0);
    parcel.writeInt(vote.isNew ? 1 : 0);
    parcel.writeString(vote.userId);
    parcel.writeInt(vote.isDeleted ? 1 : 0);
    // Both dates are written with writeSerializable, matching readSerializable on the read side.
    parcel.writeSerializable(vote.voteDate);
    parcel.writeLong(vote.id);
    parcel.writeInt(vote.value);
    parcel.writeInt(vote.origValue);
    parcel.writeString(vote.objectId);
    parcel.writeSerializable(vote.updatedAt);
  }
}
