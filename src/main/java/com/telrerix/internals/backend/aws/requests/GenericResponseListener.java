/*
 * Callback that receives a resolved response of any GBaseResponse subtype.
 */
package com.telrerix.internals.backend.aws.requests;

public interface GenericResponseListener<T extends GBaseResponse> {
  void onResponseResolved(T response);
}
