/*
 * Error payload with an untyped error value and a nullable code.
 */
package com.telrerix.internals.backend.configAPI.dao;

public class ParseErrorResponse {
  public Object error;
  public Integer code;
}
