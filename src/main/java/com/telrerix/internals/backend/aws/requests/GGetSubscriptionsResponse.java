/*
 * Response carrying a list of subscription records on top of the base status.
 */
package com.telrerix.internals.backend.aws.requests;

import com.telrerix.internals.backend.aws.dao.GSubscriptionDto;

import java.util.List;

public class GGetSubscriptionsResponse extends GBaseResponse {
  private List<GSubscriptionDto> subscriptions;

  public List<GSubscriptionDto> getSubscriptions() {
    return subscriptions;
  }

  @Override
  public boolean isSuccessful() {
    // Also needs a non-null list: status 200 with no list fails. An empty list passes.
    return super.isSuccessful() && subscriptions != null;
  }
}
