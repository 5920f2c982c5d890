/*
 * Builds a StoreReviewManager over a ReviewServiceClient made from the context that
 * ContextUtils.getContext returns.
 */
package com.google.android.play.core.review;

import android.content.Context;

import app.util.ContextUtils;

public final class ReviewManagerFactory {

    public static ReviewManager create(Context context) {
        return new StoreReviewManager(new ReviewServiceClient(ContextUtils.getContext(context)));
    }
}
