/*
 * Binder callback that receives a single Bundle; it is passed to ReviewService.launchReviewFlow.
 */
package app.review.binder;

import android.os.Bundle;
import android.os.IInterface;

public interface BundleCallback extends IInterface {
    void onResult(Bundle bundle);
}
