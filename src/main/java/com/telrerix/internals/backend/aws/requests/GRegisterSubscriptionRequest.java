/*
 * Request body pairing a purchase token with its subscription ID.
 */
package com.telrerix.internals.backend.aws.requests;

public class GRegisterSubscriptionRequest {
  public String purchaseToken;
  public String subscriptionId;
}
