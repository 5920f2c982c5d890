/*
 * Dispatches two transaction codes for the extraction service descriptor. Each reads a Bundle and
 * then a strong binder for the callback. If queryLocalInterface finds an ExtractionCallback in
 * this process, that object is used directly; otherwise the binder is wrapped in an
 * ExtractionCallbackProxy. Code 2 passes the request and the callback to handleRequest, and code 3
 * passes only the callback to handleCallback.
 */
package app.review.binder;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class AssetPackExtractionStub extends BinderStub implements AssetPackExtractionService {

    public AssetPackExtractionStub() {
        super("com.google.android.play.core.assetpacks.protocol.IAssetPackExtractionService");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel parcel) {
        // This stays null when the sender wrote a null binder, and the handler then receives null.
        ExtractionCallback callback = null;

        switch (code) {
            case 2:
                Bundle request = ParcelHelper.readTypedObject(parcel, Bundle.CREATOR);

                IBinder binder = parcel.readStrongBinder();
                if (binder != null) {
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.play.core.assetpacks.protocol.IAssetPackExtractionServiceCallback");

                    if (localInterface instanceof ExtractionCallback) {
                        callback = (ExtractionCallback) localInterface;
                    } else {
                        callback = new ExtractionCallbackProxy(binder);
                    }
                }
                handleRequest(request, callback);
                break;
            case 3:
                // This Bundle is read only to reach the binder written after it.
                ParcelHelper.readTypedObject(parcel, Bundle.CREATOR);


                IBinder callbackBinder = parcel.readStrongBinder();
                if (callbackBinder != null) {
                    IInterface localCallback = callbackBinder.queryLocalInterface("com.google.android.play.core.assetpacks.protocol.IAssetPackExtractionServiceCallback");
                    if (localCallback instanceof ExtractionCallback) {
                        callback = (ExtractionCallback) localCallback;
                    } else {
                        callback = new ExtractionCallbackProxy(callbackBinder);
                    }
                }
                handleCallback(callback);
                break;
            default:
                return false;
        }
        // Reached only from cases 2 and 3, which break; unknown codes already returned false.
        return true;
    }
}
