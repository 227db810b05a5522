/*
 * Public-field record of whether a user purchased a guide, and how.
 */
package com.telrerix.internals.backend.aws.dao;

public class GCheckGuidePurchasedDto {
    public String userId;
    public String guideId;
    public String store;
    public boolean purchased;
    public String transactionId;
}
