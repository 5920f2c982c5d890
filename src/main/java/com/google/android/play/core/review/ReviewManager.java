package com.google.android.play.core.review;

import android.app.Activity;

import app.tasks.Task;

/**
 * Asks the store for an in-app review flow and runs it over an activity.
 */
public interface ReviewManager {

    /**
     * In StoreReviewManager, fails with PlayStoreNotFoundException when the store app is missing.
     */
    Task<ReviewInfo> requestReviewFlow();

    /**
     * Completes once the flow has run, whether or not a review was given.
     */
    Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo);
}
