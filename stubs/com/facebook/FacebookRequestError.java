package com.facebook;

/** Stand-in for the Facebook SDK's graph request error; getErrorMessage() gives its message. */
public class FacebookRequestError {
    private final String message;

    FacebookRequestError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
