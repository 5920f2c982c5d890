package com.google.android.play.core.common;

import android.os.Bundle;

/**
 * Builds the options Bundle sent with a request to a store service.
 */
public final class ServiceRequestOptions {
    static final String KEY_FEATURE = "feature";

    /** The options name the feature that makes the request. */
    public static Bundle forFeature(String feature) {
        Bundle options = new Bundle();
        // Example: forFeature("review") gives a Bundle with feature = "review", as
        // RequestReviewTask sends.
        options.putString(KEY_FEATURE, feature);
        return options;
    }
}
