/*
 * Parceler model of a pending relation between the local user and another user. type marks it as a
 * sent or received invite or request. status moves through a numeric scale whose order decides
 * whether the relation counts as new or final. Five independent flags record notification and read
 * state locally and remotely, and the class only stores them. Fields are protected so the
 * generated wrapper in the same package can read and write them directly.
 */
package com.telrerix.internals.model;

import java.util.Date;

import org.parceler.Parcel;

import unnamed.PendingRelation;

@Parcel
public class UserPendingRel implements PendingRelation {
    /**
     * Only these four values are recognized by the isSent/isReceived predicates; any other stored
     * value makes all four return false.
     */
    public static final int TYPE_SENT_INVITE     = 0;
    public static final int TYPE_SENT_REQUEST    = 1;
    public static final int TYPE_RECEIVED_INVITE = 2;
    public static final int TYPE_RECEIVED_REQUEST = 3;

    /**
     * The numeric order matters: isNewStatus and isFinalStatus compare against STATUS_READ, so
     * changing these values changes how relations are classified.
     */
    public static final int STATUS_SENT     = 1;
    public static final int STATUS_READ     = 2;
    public static final int STATUS_APPROVED = 3;
    public static final int STATUS_REJECTED = 4;
    public static final int STATUS_CANCELED = 5;

    public static final String TABLE_NAME = "UserPendingRelations";

    protected int type;
    public Long id; // local id
    protected String userId;
    protected String pendingId; // pending id
    protected int status;
    /**
     * None of these flags change when status or type changes; each is set only through its own
     * setter or by the parcel wrapper.
     */
    protected boolean isNotifyShownNew;
    protected boolean isLocalReadNew;
    protected boolean isNotifyShownFinal;
    protected boolean isLocalReadFinal;
    protected boolean isRemoteRead;

    protected Date sentTime;

    protected User user;

    public UserPendingRel() {
    }

    /**
     * user must be non-null. userId is copied once here, and setUserInfo later does not refresh
     * it.
     */
    public UserPendingRel(User user) {
        this.userId = user.userId;
        this.user = user;
    }

    /**
     * Copies only sentTime, type and status. id, pendingId, userId, user and all five flags keep
     * their local values, so local read and notification state survives a refresh from remote
     * data.
     */
    public void copyFrom(UserPendingRel remote) {
        this.sentTime = remote.sentTime;
        this.type = remote.type;
        this.status = remote.status;
    }

    public Long getId() {
        return id;
    }

    public String getPendingId() {
        return pendingId;
    }

    public Date getSentTime() {
        return sentTime;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public User getUserInfo() {
        return user;
    }

    /**
     * True for status above 2: APPROVED (3), REJECTED (4), CANCELED (5) and any larger value.
     */
    public boolean isFinalStatus() {
        return status > STATUS_READ;
    }

    public boolean isLocalReadFinal() {
        return isLocalReadFinal;
    }

    public boolean isLocalReadNew() {
        return isLocalReadNew;
    }

    /**
     * True for SENT (1) and for the default 0 left by the no-arg constructor; READ (2) is neither
     * new nor final.
     */
    public boolean isNewStatus() {
        return status < STATUS_READ;
    }

    public boolean isNotifyShownFinal() {
        return isNotifyShownFinal;
    }

    public boolean isNotifyShownNew() {
        return isNotifyShownNew;
    }

    public boolean isReceivedInvite() {
        return type == TYPE_RECEIVED_INVITE;
    }

    public boolean isReceivedRequest() {
        return type == TYPE_RECEIVED_REQUEST;
    }

    public boolean isRemoteRead() {
        return isRemoteRead;
    }

    public boolean isSentInvite() {
        return type == TYPE_SENT_INVITE;
    }

    public boolean isSentRequest() {
        return type == TYPE_SENT_REQUEST;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLocalReadFinal(boolean localReadFinal) {
        isLocalReadFinal = localReadFinal;
    }

    public void setLocalReadNew(boolean localReadNew) {
        isLocalReadNew = localReadNew;
    }

    public void setNotifyShownFinal(boolean notifyShownFinal) {
        isNotifyShownFinal = notifyShownFinal;
    }

    public void setNotifyShownNew(boolean notifyShownNew) {
        isNotifyShownNew = notifyShownNew;
    }

    public void setPendingId(String pendingId) {
        this.pendingId = pendingId;
    }

    public void setRemoteRead(boolean remoteRead) {
        isRemoteRead = remoteRead;
    }

    public void setSentTime(Date sentTime) {
        this.sentTime = sentTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void setUserInfo(User userInfo) {
        this.user = userInfo;
    }
}
