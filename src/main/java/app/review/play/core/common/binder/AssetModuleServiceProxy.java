/*
 * Turns each AssetModuleService method into one parcel: the package name, the request Bundles each
 * behind a null flag, then the callback's binder, sent under that method's transaction code.
 * asInterface picks between this proxy and an object in the same process. Answers come back
 * through the callback, not as return values.
 */
package app.review.play.core.common.binder;

import app.review.binder.AssetModuleCallback;
import app.review.binder.BinderProxyBase;
import app.review.binder.ParcelHelper;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import java.util.List;

/**
 * Calls the store's asset-module service in its process. Each call writes the package name, its
 * Bundles in order, then the callback binder.
 */
public final class AssetModuleServiceProxy extends BinderProxyBase implements AssetModuleService {

    AssetModuleServiceProxy(IBinder binder) {
        super(binder, DESCRIPTOR);
    }

    /** Null for a null binder; the local object in the same process; otherwise a proxy. */
    public static AssetModuleService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // An object is found only when the service lives in this process under the same
        // descriptor. Calls then go to it directly, with no parceling.
        IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
        return localInterface instanceof AssetModuleService ?
            (AssetModuleService) localInterface :
            new AssetModuleServiceProxy(binder);
    }

    /**
     * The varargs order is the wire order. Swapping two Bundle arguments at a call site changes
     * which one the store reads as which.
     */
    private void call(int code, String packageName, AssetModuleCallback callback, Bundle... bundles) {
        Parcel data = obtainParcel();
        data.writeString(packageName);
        for (Bundle bundle : bundles) {
            ParcelHelper.writeTypedObject(data, bundle);
        }
        // A null callback is written as a null binder, which leaves the store no binder to answer
        // on.
        ParcelHelper.writeStrongInterface(data, callback);
        transact(code, data);
    }

    @Override
    public final void syncPacks(String packageName, Bundle packVersions, AssetModuleCallback callback) {
        // Only the version map is written between the package name and the callback; this call has
        // no options Bundle.
        call(TRANSACTION_SYNC_PACKS, packageName, callback, packVersions);
    }

    @Override
    public final void cancelDownloads(String packageName, List<Bundle> packs, Bundle options, AssetModuleCallback callback) {
        // The pack list goes as a typed list between the package name and the options.
        Parcel data = obtainParcel();
        data.writeString(packageName);
        // Writes the list size, then each Bundle behind its own null flag; a null list is written
        // as size -1.
        data.writeTypedList(packs);
        ParcelHelper.writeTypedObject(data, options);
        ParcelHelper.writeStrongInterface(data, callback);
        transact(TRANSACTION_CANCEL_DOWNLOADS, data);
    }

    @Override
    public final void notifyChunkTransferred(String packageName, Bundle chunk, Bundle options, AssetModuleCallback callback) {
        call(TRANSACTION_NOTIFY_CHUNK_TRANSFERRED, packageName, callback, chunk, options);
    }

    @Override
    public final void notifyModuleCompleted(String packageName, Bundle module, Bundle options, AssetModuleCallback callback) {
        call(TRANSACTION_NOTIFY_MODULE_COMPLETED, packageName, callback, module, options);
    }

    @Override
    public final void notifySessionFailed(String packageName, Bundle session, Bundle options, AssetModuleCallback callback) {
        call(TRANSACTION_NOTIFY_SESSION_FAILED, packageName, callback, session, options);
    }

    @Override
    public final void keepAlive(String packageName, Bundle options, AssetModuleCallback callback) {
        call(TRANSACTION_KEEP_ALIVE, packageName, callback, options);
    }

    @Override
    public final void getChunkFileDescriptor(String packageName, Bundle chunk, Bundle options, AssetModuleCallback callback) {
        call(TRANSACTION_GET_CHUNK_FILE_DESCRIPTOR, packageName, callback, chunk, options);
    }
}
