/*
 * Public-field snapshot of one store subscription: token, product, store, state, dates and flags.
 */
package com.telrerix.internals.backend.aws.dao;

import java.util.Date;

public class GSubscriptionDto {
  public String purchaseToken;
  public String identifier;
  public String productId;
  public String store;
  /**
   * Boxed Booleans here can be null, which differs from false.
   */
  public Boolean isSandbox;
  public String state;
  public Date expiryTime;
  public Date origPurchaseTime;
  public Date lastPurchaseTime;
  public Boolean autoRenewEnabled;
  public String latestOrderId;
  public Boolean acknowledged;
}
