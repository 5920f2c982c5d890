package com.facebook;

import android.os.Bundle;

/**
 * Stand-in for the Facebook SDK's access token (the SDK is a sign-in service's client). The
 * token carries the profile that the login screen returned, which the stand-in's graph requests
 * answer from, as the server would for the signed-in user.
 */
public class AccessToken {
    private static AccessToken current;
    final Bundle profile;

    public AccessToken(Bundle profile) {
        this.profile = profile;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    /**
     * The current token is held in memory only. The SDK also persists it.
     */
    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    @Override
    public String toString() {
        return "{AccessToken user:" + profile.getString("id") + "}";
    }
}
