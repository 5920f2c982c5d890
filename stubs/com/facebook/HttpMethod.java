package com.facebook;

/** Stand-in for the Facebook SDK's request method. */
public enum HttpMethod {
    /**
     * Only GET exists here. The SDK also has POST and DELETE.
     */
    GET
}
