package com.google.android.play.core.assetpacks;

import app.review.play.core.common.binder.AssetModuleService;
import app.review.binder.ExceptionReportingTask;
import app.review.play.core.common.tasks.TaskCompleter;

import android.os.RemoteException;

import java.util.Map;

final class SyncPacksTask extends ExceptionReportingTask {

    final AssetPackService service;
    final Map              packSizes;
    final TaskCompleter    listener;

    SyncPacksTask(AssetPackService service, TaskCompleter completionSource, Map packSizes, TaskCompleter listener) {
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
            ((AssetModuleService) this.service.connection.getService())
                    .syncPacks(this.service.packageName, AssetPackService.toBundle(this.packSizes),
                            new SyncPacksCallback(this.service, this.listener));
        }

        catch (RemoteException exc) {
            // If the remote call fails, the listener is completed with the wrapped exception.
            AssetPackService.LOGGER.error(exc, "syncPacks");
            this.listener.setException(new RuntimeException(exc));
        }
    }
}
