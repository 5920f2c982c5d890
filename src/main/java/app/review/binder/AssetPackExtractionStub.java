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
    protected final boolean dispatchTransaction(int i, Parcel parcel) {
        // Stays null when the caller sends a null binder, and the handler then gets a null
        // callback.
        ExtractionCallback callback = null;

        // Code 2 reads a Bundle and then a callback binder; code 3 reads the same pair but drops
        // the Bundle. The read order must match what the sender writes.
        switch (i) {
            case 2:
                Bundle extractionmetadatabundle = (Bundle) ParcelHelper.readTypedObject(parcel, Bundle.CREATOR);

                IBinder readStrongBinder = parcel.readStrongBinder();
                if (readStrongBinder != null) {
                    IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.play.core.assetpacks.protocol.IAssetPackExtractionServiceCallback");

                    // A callback in the same process is used directly; one from another process is
                    // wrapped in a proxy.
                    if (queryLocalInterface instanceof ExtractionCallback) {
                        callback = (ExtractionCallback) queryLocalInterface;
                    } else {
                        callback = new ExtractionCallbackProxy(readStrongBinder);
                    }
                }
                handleRequest(extractionmetadatabundle, callback);
                break;
            case 3:
                Bundle bundle2 = (Bundle) ParcelHelper.readTypedObject(parcel, Bundle.CREATOR);


                IBinder readStrongBinder2 = parcel.readStrongBinder();
                if (readStrongBinder2 != null) {
                    IInterface queryLocalInterface2 = readStrongBinder2.queryLocalInterface("com.google.android.play.core.assetpacks.protocol.IAssetPackExtractionServiceCallback");
                    if (queryLocalInterface2 instanceof ExtractionCallback) {
                        callback = (ExtractionCallback) queryLocalInterface2;
                    } else {
                        callback = new ExtractionCallbackProxy(readStrongBinder2);
                    }
                }
                handleCallback(callback);
                break;
            default:
                // Unknown codes return false so the base class can handle them.
                return false;
        }
        return true;
    }
}
