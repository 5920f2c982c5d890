/*
 * Client-side ReviewService that sends launchReviewFlow over the binder under the in-app review
 * descriptor, as a one-way call.
 */
package app.review.binder;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class ReviewServiceProxy extends BinderProxyBase implements ReviewService {

    ReviewServiceProxy(IBinder binder) {
        super(binder, "com.google.android.play.core.inappreview.protocol.IInAppReviewService");
    }

    @Override
    public final void launchReviewFlow(String packageName, Bundle bundle, BundleCallback callback) {
        Parcel data = obtainParcel();
        // The arguments go in the order package name, Bundle, callback binder, and the receiver
        // must read them in that same order. Transaction code 2 selects the method.
        data.writeString(packageName);
        ParcelHelper.writeTypedObject(data, bundle);
        ParcelHelper.writeStrongInterface(data, callback);
        transact(2, data);
    }
}
