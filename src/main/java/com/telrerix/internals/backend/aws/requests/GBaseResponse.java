/*
 * Base for backend responses: an id, a status code and a message.
 */
package com.telrerix.internals.backend.aws.requests;

public class GBaseResponse {
  private Integer id;
  private Integer status;
  private String message;

  public String getMessage() {
    return message;
  }

  public Integer getStatus() {
    return status;
  }

  public boolean isSuccessful() {
    // A null status counts as failure, and checking it first avoids unboxing null.
    return status != null && status == 200;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public void setStatus(Integer status) {
    this.status = status;
  }
}
