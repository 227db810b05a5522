/*
 * Request body listing Android subscriptions, each a purchase token with its subscription ID.
 */
package com.telrerix.internals.backend.aws.requests;

import java.util.List;

public class GGetSubscriptionsRequest {
  public List<NativeSubscription> nativeAndroidSubscriptions;

  public static class NativeSubscription {
    public String token;
    public String subscriptionId;
  }
}
