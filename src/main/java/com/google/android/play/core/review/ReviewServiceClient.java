package com.google.android.play.core.review;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import app.review.binder.LogHelper;
import app.review.binder.ReviewService;
import app.review.binder.ReviewServiceStub;
import app.review.binder.ServiceConnector;

/**
 * Client of the store's review service: the connector bound to it and the calling package.
 */
public final class ReviewServiceClient {
    /** The store app that serves the review service. */
    public static final String STORE_PACKAGE = "com.android.vending";
    /** Action of the review service's bind intent, named after the service's interface. */
    public static final String BIND_ACTION = "com.google.android.play.core.inappreview.protocol.IInAppReviewService";

    /**
     * One tag shared by the connector and RequestReviewTask's error log.
     */
    static final LogHelper LOGGER = new LogHelper("ReviewService");

    /** Null when the store app is not installed. */
    final ServiceConnector<ReviewService> connector;
    final String packageName;

    ReviewServiceClient(Context context) {
        this.packageName = context.getPackageName();
        // Checked only at construction; a store installed later needs a new client.
        this.connector = isStoreInstalled(context)
                ? new ServiceConnector<>(context, LOGGER, "ReviewService", bindIntent(), ReviewServiceStub::asInterface)
                : null;
    }

    /** The explicit intent the review service is bound with. */
    public static Intent bindIntent() {
        // setPackage makes the intent explicit, so only the store app can answer the bind.
        return new Intent(BIND_ACTION).setPackage(STORE_PACKAGE);
    }

    private static boolean isStoreInstalled(Context context) {
        try {
            // Flags 0: only whether the package exists matters; NameNotFoundException means it is
            // not installed.
            context.getPackageManager().getPackageInfo(STORE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
