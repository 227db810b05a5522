package com.telrerix.internals.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.util.Date;

import org.parceler.Parcel;

/**
 * A user's vote on a waypoint or a comment. The target is referenced by its ID only, without a
 * foreign key constraint.
 */
@Parcel
@Entity(
    tableName = UserVote.TABLE_NAME,
    indices = {
      @Index(value = {"user_id", "target_id", "target_type"}, unique = true),
    })
public class UserVote implements Cloneable {

  // Values stored in targetType. The unique index allows one row per user, target and type.
  public static final int TYPE_WAYPOINT = 0;
  public static final int TYPE_COMMENT = 1;

  public static final String TABLE_NAME = "UserVotes";

  // Fields are protected, and the parcel wrapper can still reach them because it shares this
  // package.
  @PrimaryKey(autoGenerate = true)
  @ColumnInfo(name = "id")
  protected long id;

  @ColumnInfo(name = "is_deleted")
  protected boolean isDeleted;

  @ColumnInfo(name = "is_edited")
  protected boolean isEdited;

  @ColumnInfo(index = true, name = "user_id")
  protected String userId;

  @ColumnInfo(index = true, name = "target_id")
  protected String targetId;

  // Not a column, so votes loaded from Room have a null commentScore unless it is set afterward.
  @Ignore protected Integer commentScore;

  @ColumnInfo(index = true, name = "target_type")
  protected int targetType;

  @ColumnInfo(name = "is_new")
  protected boolean isNew;

  @ColumnInfo(name = "vote_date")
  protected Date voteDate;

  @ColumnInfo(name = "object_id")
  protected String objectId;

  // Set independently of value, and nothing here copies one into the other.
  @ColumnInfo(name = "orig_value")
  protected int origValue;

  @ColumnInfo(name = "value")
  protected int value;

  @ColumnInfo(name = "updated_at")
  protected Date updatedAt;

  // Used by the parcel wrapper's read, which then fills the fields directly.
  public UserVote() {}

  // After this, needSync returns false.
  public void clearSyncState() {
    isNew = false;
    isEdited = false;
    isDeleted = false;
  }

  public Integer getCommentScore() {
    return commentScore;
  }

  public long getId() {
    return id;
  }

  public String getObjectId() {
    return objectId;
  }

  public int getOrigValue() {
    return origValue;
  }

  public String getTargetId() {
    return targetId;
  }

  public int getTargetType() {
    return targetType;
  }

  public Date getUpdatedAt() {
    return updatedAt;
  }

  public String getUserId() {
    return userId;
  }

  public int getValue() {
    return value;
  }

  public Date getVoteDate() {
    return voteDate;
  }

  public boolean isDeleted() {
    return isDeleted;
  }

  public boolean isEdited() {
    return isEdited;
  }

  public boolean isNew() {
    return isNew;
  }

  // True while any local change is pending. Example: isNew false and isEdited true gives true.
  public boolean needSync() {
    return isNew || isDeleted || isEdited;
  }

  public void setCommentScore(Integer i) {
    commentScore = i;
  }

  public void setDeleted(boolean deleted) {
    isDeleted = deleted;
  }

  public void setEdited(boolean edited) {
    isEdited = edited;
  }

  public void setId(long l) {
    id = l;
  }

  public void setNew(boolean aNew) {
    isNew = aNew;
  }

  public void setObjectId(String obj) {
    objectId = obj;
  }

  public void setOrigValue(int origV) {
    origValue = origV;
  }

  public void setTargetId(String s) {
    targetId = s;
  }

  public void setTargetType(int type) {
    targetType = type;
  }

  public void setUpdatedAt(Date d) {
    updatedAt = d;
  }

  public void setUserId(String id) {
    this.userId = id;
  }

  public void setValue(int value) {
    this.value = value;
  }

  public void setVoteDate(Date d) {
    voteDate = d;
  }
}
