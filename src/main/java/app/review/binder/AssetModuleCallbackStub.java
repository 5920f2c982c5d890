/*
 * Turns incoming binder transactions for the asset module callback descriptor into calls on the
 * AssetModuleCallback methods. Each transaction code reads its arguments in the order the sender
 * wrote them, either an int, one or two typed Bundles, or a list of Bundles. Some Bundles are read
 * only to move past them and are then dropped. dispatchTransaction returns true once a listed code
 * is handled and false for any other code.
 */
package app.review.binder;

import android.os.Bundle;
import android.os.Parcel;

import java.util.ArrayList;

public abstract class AssetModuleCallbackStub extends BinderStub implements AssetModuleCallback {

    public AssetModuleCallbackStub() {
        super("com.google.android.play.core.assetpacks.protocol.IAssetModuleServiceCallback");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel parcel) {
        switch (code) {
            case 2:
                // Parcel reads are positional, so the int must come before the Bundle; swapping
                // them would misparse the data.
                int statusCode = parcel.readInt();
                Bundle statusBundle = ParcelHelper.readTypedObject(parcel, Bundle.CREATOR);

                onStatus(statusCode, statusBundle);
                return true;
            case 3:
                int startCode = parcel.readInt();
                // The Bundle is read and dropped, because onStarted takes only the int.
                ParcelHelper.readTypedObject(parcel, Bundle.CREATOR);

                onStarted(startCode);
                return true;
            case 4:
                int cancelCode = parcel.readInt();
                ParcelHelper.readTypedObject(parcel, Bundle.CREATOR);

                onCancelled(cancelCode);
                return true;
            case 5:
                // This code carries a list of Bundles rather than a single typed object, so it is
                // read with createTypedArrayList.
                ArrayList<Bundle> statusList = parcel.createTypedArrayList(Bundle.CREATOR);

                onStatusList(statusList);
                return true;
            case 6:
                Bundle packUpdate = ParcelHelper.readTypedObject(parcel, Bundle.CREATOR);
                // The trailing Bundle is read but ignored; only the first Bundle reaches
                // onPackUpdate. Cases 8 and 10 below do the same.
                ParcelHelper.readTypedObject(parcel, Bundle.CREATOR);

                onPackUpdate(packUpdate);
                return true;
            case 7:
                Bundle removedPack = ParcelHelper.readTypedObject(parcel, Bundle.CREATOR);

                onPackRemoved(removedPack);
                return true;
            case 8:
                Bundle chunkUpdate = ParcelHelper.readTypedObject(parcel, Bundle.CREATOR);
                ParcelHelper.readTypedObject(parcel, Bundle.CREATOR);

                onChunkUpdate(chunkUpdate);
                return true;
            case 10:
                Bundle finishedPack = ParcelHelper.readTypedObject(parcel, Bundle.CREATOR);
                ParcelHelper.readTypedObject(parcel, Bundle.CREATOR);

                onPackFinished(finishedPack);
                return true;
            case TRANSACTION_ON_FAILURE:
                // Unlike cases 6, 8 and 10, failure passes both Bundles on, the second as
                // errorExtra.
                Bundle error = ParcelHelper.readTypedObject(parcel, Bundle.CREATOR);
                Bundle errorExtra = ParcelHelper.readTypedObject(parcel, Bundle.CREATOR);

                onFailure(error, errorExtra);
                return true;
            case 12:
                Bundle fileResult = ParcelHelper.readTypedObject(parcel, Bundle.CREATOR);
                Bundle fileExtra = ParcelHelper.readTypedObject(parcel, Bundle.CREATOR);

                onFileResult(fileResult, fileExtra);
                return true;
            case 13:
                Bundle info = ParcelHelper.readTypedObject(parcel, Bundle.CREATOR);
                Bundle infoExtra = ParcelHelper.readTypedObject(parcel, Bundle.CREATOR);

                onInfoResult(info, infoExtra);
                return true;
            case 14:
                // Both Bundles are read and discarded, since onPing takes no arguments.
                ParcelHelper.readTypedObject(parcel, Bundle.CREATOR);
                ParcelHelper.readTypedObject(parcel, Bundle.CREATOR);

                onPing();
                return true;
            case 15:
                ParcelHelper.readTypedObject(parcel, Bundle.CREATOR);

                onReset();
                return true;
            // Returning false marks the code as unhandled, including any gap such as 9.
            default:
                return false;
        }
    }
}
