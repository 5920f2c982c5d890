package app.review.binder;

import android.os.Bundle;
import android.os.IInterface;

/**
 * Local view of the remote in-app review service interface.
 */
public interface ReviewService extends IInterface {
    void launchReviewFlow(String packageName, Bundle bundle, BundleCallback callback);
}
