/*
 * Base response extended with an instance ID field.
 */
package com.telrerix.internals.backend.aws.requests;

public class GRegisterClientInstanceResponse extends GBaseResponse {
  public String instanceId;
}
