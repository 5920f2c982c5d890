/*
 * Stand-in for the store app's asset-module service, which this machine lacks. An in-process
 * binder holding the packs the store offers, each with its version: syncPacks is answered on its
 * callback with the offered packs the app has at an older version or not at all. Other calls get
 * no answer. Register it for the bind intent of AssetModuleService (README).
 */
package store.assetpacks;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.review.binder.AssetModuleCallback;
import app.review.binder.ParcelHelper;
import app.review.play.core.common.binder.AssetModuleService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class AssetModuleServiceStandIn extends Binder {
    private final Map<String, Long> offered = new HashMap<>();

    public void offer(String packName, long version) {
        offered.put(packName, version);
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != AssetModuleService.TRANSACTION_SYNC_PACKS) {
            return super.onTransact(code, data, reply, flags);
        }
        // The request: caller package, the installed pack versions, callback.
        data.enforceInterface(AssetModuleService.DESCRIPTOR);
        data.readString();
        Bundle installed = ParcelHelper.readTypedObject(data, Bundle.CREATOR);
        IBinder callback = data.readStrongBinder();

        ArrayList<Bundle> packs = new ArrayList<>();
        for (Map.Entry<String, Long> pack : offered.entrySet()) {
            if (installed.getLong(pack.getKey(), -1L) < pack.getValue()) {
                Bundle name = new Bundle();
                name.putString(AssetModuleService.KEY_MODULE_NAME, pack.getKey());
                packs.add(name);
            }
        }
        Parcel answer = Parcel.obtain();
        try {
            answer.writeInterfaceToken(AssetModuleCallback.DESCRIPTOR);
            answer.writeTypedList(packs);
            callback.transact(AssetModuleCallback.TRANSACTION_ON_STATUS_LIST, answer, null, FLAG_ONEWAY);
        } finally {
            answer.recycle();
        }
        return true;
    }
}
