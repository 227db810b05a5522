/*
 * Holds a Parse app ID, client key and server URL. The fields are package-private and have getters
 * only.
 */
package com.telrerix.internals.backend.configAPI.dao;

public class BackendConfig {
  String parseAppId;
  String parseClientKey;
  String parseUrl;

  public String getParseAppId() {
    return parseAppId;
  }

  public String getParseClientKey() {
    return parseClientKey;
  }

  public String getParseUrl() {
    return parseUrl;
  }
}
