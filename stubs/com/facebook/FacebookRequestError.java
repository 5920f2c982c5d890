package com.facebook;

/** Stand-in for the Facebook SDK's graph request error; OooO0Oo() gives its message. */
public class FacebookRequestError {
    private final String message;

    FacebookRequestError(String message) {
        this.message = message;
    }

    public String OooO0Oo() {
        return message;
    }
}
