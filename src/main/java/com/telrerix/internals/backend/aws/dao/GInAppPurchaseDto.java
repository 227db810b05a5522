/*
 * Carries an in-app purchase's product ID, purchase token, order ID and time.
 */
package com.telrerix.internals.backend.aws.dao;

public class GInAppPurchaseDto {

  public String productId;
  public String purchaseToken;
  private String orderId;
  private long purchaseTime;

}
