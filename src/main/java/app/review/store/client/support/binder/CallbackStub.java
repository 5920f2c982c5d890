/*
 * Reads an incoming review-service result and passes it to onResult, which subclasses implement.
 * The interface token has already been checked by BinderStub.
 */
package app.review.store.client.support.binder;

import android.os.Bundle;
import android.os.Parcel;

import app.review.binder.BinderStub;
import app.review.binder.BundleCallback;
import app.review.binder.ParcelHelper;

/**
 * Binder side of the review service's callback: the one call carries the result Bundle.
 */
public abstract class CallbackStub extends BinderStub implements BundleCallback {
    public static final String DESCRIPTOR = "com.google.android.play.core.inappreview.protocol.IInAppReviewServiceCallback";
    public static final int TRANSACTION_ON_RESULT = 2;

    public CallbackStub() {
        super(DESCRIPTOR);
    }

    @Override
    protected boolean dispatchTransaction(int code, Parcel data) {
        // Any other code returns false, so the call is reported as not handled.
        if (code != TRANSACTION_ON_RESULT) {
            return false;
        }
        // A 0 flag from the sender yields onResult(null), so implementations must accept a null
        // Bundle.
        onResult(ParcelHelper.readTypedObject(data, Bundle.CREATOR));
        return true;
    }
}
