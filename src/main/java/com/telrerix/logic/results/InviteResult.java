package com.telrerix.logic.results;

/** The text that tells the invited hiker how to find the user in the app. */
public class InviteResult {
    private final String message;

    public InviteResult(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
