package com.google.android.play.core.assetpacks;

import app.review.play.core.common.binder.AssetModuleService;
import app.review.binder.ExceptionReportingTask;
import app.tasks.TaskCompleter;

import android.os.RemoteException;

import java.util.Map;

final class SyncPacksTask extends ExceptionReportingTask {

    final AssetPackServiceImpl service;
    final Map              packSizes;
    final TaskCompleter    listener;

    SyncPacksTask(AssetPackServiceImpl service, TaskCompleter completionSource, Map packSizes, TaskCompleter listener) {
        super(completionSource);

        this.service     = service;
        this.packSizes   = packSizes;
        this.listener    = listener;
    }

    @Override
    protected final void execute() {
        // The pack-size map is converted to a Bundle before the binder call is made. The result
        // reaches the listener through SyncPacksCallback.
        try {
            ((AssetModuleService) this.service.OooO0OO_4.getService())
                    .syncPacks(this.service.OooO00o, AssetPackServiceImpl.toBundle(this.packSizes),
                            new SyncPacksCallback(this.service, this.listener));
        }

        catch (RemoteException exc) {
            // If the remote call fails, the listener is completed with the wrapped exception.
            AssetPackServiceImpl.OooO0o_3.error(exc, "syncPacks");
            this.listener.setException(new RuntimeException(exc));
        }
    }
}
