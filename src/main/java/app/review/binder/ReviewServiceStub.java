/*
 * Base for a local ReviewService implementation. asInterface turns a raw binder into a
 * ReviewService for callers.
 */
package app.review.binder;

import android.os.IBinder;
import android.os.IInterface;

public abstract class ReviewServiceStub extends BinderStub implements ReviewService {

    public static ReviewService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }

        IInterface localInterface = binder.queryLocalInterface(
            "com.google.android.play.core.inappreview.protocol.IInAppReviewService"
        );
        // A binder from this process that already implements ReviewService is returned directly.
        // Any other binder gets a ReviewServiceProxy that marshals each call. A null binder
        // returns null.
        return localInterface instanceof ReviewService ?
            (ReviewService) localInterface :
            new ReviewServiceProxy(binder);
    }

    protected ReviewServiceStub() {
        super(null);
    }

}
