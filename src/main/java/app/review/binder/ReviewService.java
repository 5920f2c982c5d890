/*
 * Binder interface with one call that asks the review service to launch its flow for a package,
 * passing a Bundle and a result callback.
 */
package app.review.binder;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface ReviewService extends IInterface {
    void launchReviewFlow(String packageName, Bundle bundle, BundleCallback callback) throws RemoteException;
}
