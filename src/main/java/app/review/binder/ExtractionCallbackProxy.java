/*
 * Sends a result Bundle, under the onResult code, to the store's callback binder that was given to
 * the constructor.
 */
package app.review.binder;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

/**
 * Calls a store-side ExtractionCallback that lives in another process.
 */
final class ExtractionCallbackProxy extends BinderProxyBase implements ExtractionCallback {

    ExtractionCallbackProxy(IBinder binder) {
        super(binder, DESCRIPTOR);
    }

    @Override
    public final void onResult(Bundle result) {
        Parcel data = obtainParcel();
        // Flag 0 marks a null result, and flag 1 a Bundle whose contents follow.
        ParcelHelper.writeTypedObject(data, result);
        transact(TRANSACTION_ON_RESULT, data);
    }
}
