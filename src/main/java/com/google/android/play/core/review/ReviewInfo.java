package com.google.android.play.core.review;

import android.app.PendingIntent;

/**
 * The store's answer to a review request: the intent that shows the review screen, or none.
 */
public final class ReviewInfo {
    /**
     * Null when the store's reply had no confirmation intent; launchReviewFlow then completes at
     * once.
     */
    private final PendingIntent pendingIntent;

    private ReviewInfo(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    static ReviewInfo create(PendingIntent pendingIntent) {
        return new ReviewInfo(pendingIntent);
    }

    final PendingIntent getPendingIntent() {
        return pendingIntent;
    }
}
