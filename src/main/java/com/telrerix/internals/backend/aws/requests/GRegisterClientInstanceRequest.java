/*
 * Request body describing one app install: IDs, device type, app version, push token and dev flag.
 */
package com.telrerix.internals.backend.aws.requests;

public class GRegisterClientInstanceRequest {
  public String instanceId;
  public String clientId;
  public String deviceType;
  public String appVersion;
  public String fcmToken;
  public boolean isDev;
  public String deviceId;
}
