/*
 * Handles Parse push broadcasts by reading the JSON in the com.parse.Data extra and branching on
 * its title, using the optional params object as the payload. Relation, check-in and unfollow
 * updates become tasks on the verification task's executor that work on the relation repository.
 * Message payloads go to MessageHandler, sharing sets a forced-sync preference, and subscription
 * and RevenueCat events start purchase-related tasks. Everything runs inside one try block, so any
 * JSON error or missing field is logged and the broadcast is dropped instead of escaping the
 * receiver.
 */
package com.telrerix.internals.services.messages;

import android.content.Context;
import android.content.Intent;

import com.parse.ParsePushBroadcastReceiver;
import com.revenuecat.purchases.Purchases;
import com.telrerix.internals.model.UserPendingRel;
import com.telrerix.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppComponents;
import unnamed.AppLog;
import unnamed.CheckinTask;
import unnamed.MessageHandler;
import unnamed.RelationRepository;
import unnamed.RelationTask;
import unnamed.RevenueCatImportTask;
import unnamed.RevenueCatSync;
import unnamed.SharingHelper;
import unnamed.SubscriptionTask;
import unnamed.UnfollowTask;
import unnamed.VerificationTask;

public class CustomParsePushBroadcastReceiver extends ParsePushBroadcastReceiver {

    public static final int DEFAULT_CODE = 0;

    @Override
    public final void onReceive(Context context, Intent data) {

        try {
            final RelationRepository relationsRepo = AppComponents.instance.relations();
            final VerificationTask task = AppComponents.instance.getVerificationTask();

            // A broadcast without the Parse data extra is logged as unknown and ignored.
            if (data.getExtras() == null || !data.getExtras().containsKey("com.parse.Data")) {
                AppLog.logError("CustomParsePushBroadcastReceiver", "onReceive(): unknown message", null, null, null);
                return;
            }

            // JSONObject.getString throws when the key is missing, so a push without a title goes
            // straight to the catch block below.
            final JSONObject jsonObject = new JSONObject(data.getExtras().getString("com.parse.Data"));
            final String title = jsonObject.getString("title");
            final JSONObject payload;

            // When params is absent, payload stays null; only the message and revenuecat branches
            // test for that before reading it.
            if (jsonObject.has("params")) {
                payload = jsonObject.getJSONObject("params");
            } else {
                payload = null;
            }

            switch (title) {
                case "relation":
                    // Relation invite or request status update
                    final int relationStatus = getRelationStatus(payload);

                    // getRelationStatus has already logged an unknown status, so the push is
                    // dropped without a task. For example, status READ gives 2 and continues.
                    if (relationStatus == 0)
                        return;

                    // A missing or unparsable date yields null, which is passed to the task
                    // unchanged.
                    final Date relationDate = parseRelationDate(payload);
                    final String userName = payload.has("username") ? payload.getString("username") : null;
                    final String displayName = payload.has("displayName") ? payload.getString("displayName") : null;
                    final String targetUserId = payload.getString("targetUserId");
                    final String ownerUserId = payload.getString("ownerUserId");

                    final String id;
                    boolean invite = false;

                    // Invites and requests share one task; the type picks the id field. For
                    // example, type invite reads inviteId and passes true, while any other type
                    // reads requestId and passes false.
                    if ("invite".equals(payload.getString("type"))) {
                        id = payload.getString("inviteId");
                        invite = true;
                    } else {
                        id = payload.getString("requestId");
                    }

                    task.executor.execute(new RelationTask(relationsRepo, id, invite, ownerUserId, targetUserId,
                            userName, displayName, relationStatus, relationDate));
                    return;
                case "message":
                    if (payload != null) {
                        MessageHandler.handleMessage(context, payload);
                    }

                    return;
                case "sharing":
                    final SharingHelper sharingHelper = AppComponents.instance.getSharingHelper();
                    sharingHelper.preferences.putBoolean("PREF_FORCE_SYNC", true);
                    sharingHelper.preferences.commit();
                    return;
                case "checkin":
                    final  JSONArray userIds = payload.getJSONArray("userIds");

                    if (userIds == null) {
                        AppLog.logError("CustomParsePushBroadcastReceiver", "Checkins push notifications doesn't contain userIds", null, null, null);
                        return;
                    }

                    ArrayList<String> concreteUserIds;

                    // If reading any element throws, the whole list is replaced with an empty one
                    // and the check-in task still runs, with no ids.
                    try {
                        concreteUserIds = new ArrayList<>(userIds.length());

                        for (int i = 0; i < userIds.length(); i++) {
                            concreteUserIds.add(userIds.getString(i));
                        }
                    } catch (final Exception e) {
                        AppLog.logException(e);
                        concreteUserIds = new ArrayList<>(0);
                    }

                    task.executor.execute(new CheckinTask(relationsRepo, concreteUserIds, (byte) 7));
                    return;
                case "unfollow":
                    final String hikerUserId = payload.getString("hikerUserId");
                    final String followerUserId = payload.getString("followerUserId");
                    final String relationId = payload.getString("relationId");

                    // All three ids are required; a missing one throws before the task is queued.
                    task.executor.execute(new UnfollowTask(relationsRepo, hikerUserId, followerUserId, relationId, (byte) 1));
                    break;
                case "subscription":
                    final String purchaseToken = payload.getString("purchaseToken");
                    // These lookups throw when the fields are missing; the values are not used
                    payload.getString("subscriptionId");
                    payload.getInt("notifyType");
                    AppComponents.instance.getSubscriptionManager();
                    AppComponents.instance.getPurchaseManager();
                    final VerificationTask verificationTask = AppComponents.instance.getVerificationTask();

                    // Only a non-empty purchase token starts the subscription task. The task
                    // itself receives none of the payload values.
                    if (StringUtils.isEmpty(purchaseToken)) {
                        return;
                    }

                    verificationTask.executor.execute(new SubscriptionTask((byte) 0));
                    break;
                case "revenuecat":
                    if (payload != null) {
                        final String productIdentifier = payload.getString("productId");
                        final String eventType = payload.getString("eventType");
                        final long purchaseTime = payload.getLong("purchaseTime");
                        final String store = payload.getString("store");
                        final RevenueCatSync revenueCatSync = AppComponents.instance.getBilling().getRevenueCatSync();
                        // The sync is started before validation, so it happens even when the event
                        // is then discarded.
                        revenueCatSync.syncRevenueCat();

                        // Importing needs a configured Purchases SDK, a product id, an event type
                        // and a non-zero purchase time. The store value is passed without any
                        // check.
                        if (!Purchases.isConfigured() || StringUtils.isEmpty(productIdentifier)
                                || StringUtils.isEmpty(eventType) || purchaseTime == 0L) {
                            return;
                        }

                        revenueCatSync.executors.executor.execute(new RevenueCatImportTask(
                                revenueCatSync,
                                productIdentifier,
                                store,
                                purchaseTime,
                                eventType
                        ));
                    }
                    break;
            }
        } catch (final Exception e) {
            // A failure in any branch, including a missing required field, ends here and is only
            // logged.
            AppLog.logException(e);
        }
    }

    // Maps the relation status to its numeric code; 0 means unknown
    private int getRelationStatus(final JSONObject payload) throws JSONException {
        final int relationStatus;

        // getString throws when status is missing, which reaches onReceive's catch instead of
        // returning 0. The codes run SENT 1, READ 2, APPROVED 3, REJECTED 4, CANCELED 5.
        switch (payload.getString("status")) {
            case "APPROVED":
                relationStatus = UserPendingRel.STATUS_APPROVED;
                break;
            case "REJECTED":
                relationStatus = UserPendingRel.STATUS_REJECTED;
                break;
            case "CANCELED":
                relationStatus = UserPendingRel.STATUS_CANCELED;
                break;
            case "READ":
                relationStatus = UserPendingRel.STATUS_READ;
                break;
            case "SENT":
                relationStatus = UserPendingRel.STATUS_SENT;
                break;
            default:
                relationStatus = 0;
                break;
        }

        if (relationStatus == 0) {
            AppLog.logError("CustomParsePushBroadcastReceiver", "Relation push notifications contains unknown status", null, null, null);
        }

        return relationStatus;
    }

    /**
     * Builds a new formatter per call whose pattern has no zone field, so the text is read in the
     * device's default time zone. A ParseException leaves the result null instead of aborting the
     * push.
     */
    private Date parseRelationDate(final JSONObject payload) throws JSONException {
        Date relationDate = null;

        if (payload.has("date")) {
            final String date = payload.getString("date");
            final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

            try {
                relationDate = format.parse(date);
            } catch (final ParseException e) {
                e.printStackTrace();
            }
        }

        return relationDate;
    }
}
