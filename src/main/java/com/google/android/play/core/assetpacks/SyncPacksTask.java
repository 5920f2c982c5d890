/*
 * Sends the pack-name-to-version map, converted to a Bundle, to the remote syncPacks call along
 * with the package name. The reply is routed to a SyncPacksCallback bound to the listener.
 */
package com.google.android.play.core.assetpacks;

import app.review.binder.ExceptionReportingTask;
import app.tasks.TaskCompleter;

import android.os.RemoteException;

import java.util.Map;

final class SyncPacksTask extends ExceptionReportingTask {

    final AssetPackServiceImpl service;
    final Map              packVersions;
    final TaskCompleter    listener;

    SyncPacksTask(AssetPackServiceImpl service, TaskCompleter completionSource, Map packVersions, TaskCompleter listener) {
        super(completionSource);

        this.service     = service;
        this.packVersions = packVersions;
        this.listener    = listener;
    }

    @Override
    protected final void execute() {
        try {
            this.service.connector.getService()
                    .syncPacks(this.service.packageName, AssetPackServiceImpl.toBundle(this.packVersions),
                            new SyncPacksCallback(this.service, this.listener));
        }

        catch (RemoteException exc) {
            AssetPackServiceImpl.LOGGER.error(exc, "syncPacks");
            // On a RemoteException the listener is failed with a RuntimeException that wraps it,
            // so the listener's task ends in an error.
            this.listener.setException(new RuntimeException(exc));
        }
    }
}
