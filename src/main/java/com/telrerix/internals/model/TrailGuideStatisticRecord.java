/*
 * Row of guide usage statistics: which guide, which user, which subscription SKU, start and end
 * times, and whether it was uploaded. Room column annotations name each field's column. The
 * Parceler annotation pairs it with the wrapper class, which creates instances through the no-arg
 * constructor and assigns the public fields directly.
 */
package com.telrerix.internals.model;

import androidx.room.ColumnInfo;
import androidx.room.PrimaryKey;

import org.parceler.Parcel;

@Parcel
public class TrailGuideStatisticRecord {

  public static final String TABLE_NAME = "TrailGuideStatisticRecords";

  @PrimaryKey(autoGenerate = true)
  @ColumnInfo(name = "id")
  public Long id;

  @ColumnInfo(name = "guide_id")
  public String guideId;

  @ColumnInfo(name = "subscription_sku")
  public String subscriptionSku;

  @ColumnInfo(name = "uploaded")
  public boolean uploaded;

  @ColumnInfo(name = "start_time")
  public Long startTime;

  /**
   * Stays null after the four-argument constructor until setEndTime is called.
   */
  @ColumnInfo(name = "end_time")
  public Long endTime;

  @ColumnInfo(name = "user_id")
  public String userId;

  /**
   * Needed by the parcel wrapper's read, which fills fields itself.
   */
  public TrailGuideStatisticRecord() {}

  /**
   * Leaves id and endTime null and uploaded false, so a new record starts as not uploaded.
   */
  public TrailGuideStatisticRecord(
      String guideId, String uid, Long startTime, String subscriptionSku) {
    this.guideId = guideId;
    this.userId = uid;
    this.startTime = startTime;
    this.subscriptionSku = subscriptionSku;
  }

  public Long getEndTime() {
    return endTime;
  }

  public String getGuideId() {
    return guideId;
  }

  public Long getId() {
    return id;
  }

  public Long getStartTime() {
    return startTime;
  }

  public String getSubscriptionSku() {
    return subscriptionSku;
  }

  public boolean getUploaded() {
    return uploaded;
  }

  public String getUserId() {
    return userId;
  }

  public void setEndTime(Long endTime) {
    this.endTime = endTime;
  }

  public void setGuideId(String guideId) {
    this.guideId = guideId;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setStartTime(Long startTime) {
    this.startTime = startTime;
  }

  public void setSubscriptionSku(String subscription) {
    this.subscriptionSku = subscription;
  }

  /**
   * Must not be null, because the Boolean is unboxed into a primitive field and null throws
   * NullPointerException.
   */
  public void setUploaded(Boolean uploaded) {
    this.uploaded = uploaded;
  }

  public void setUserId(String uid) {
    this.userId = uid;
  }
}
