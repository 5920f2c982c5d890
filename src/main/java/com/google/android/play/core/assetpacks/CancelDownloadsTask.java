/*
 * Runs a cancel-downloads request against the remote asset pack service. The pack names are copied
 * into an ArrayList and sent with the service's package name and request options. The reply goes
 * to a callback built from the service and the listener.
 */
package com.google.android.play.core.assetpacks;

import app.review.binder.ExceptionReportingTask;
import app.tasks.TaskCompleter;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

final class CancelDownloadsTask extends ExceptionReportingTask {

    final AssetPackServiceImpl service;
    final List             packNames;
    final TaskCompleter    listener;

    CancelDownloadsTask(AssetPackServiceImpl service, TaskCompleter completionSource, List packNames, TaskCompleter listener) {
        super(completionSource);

        this.service      = service;
        this.packNames    = packNames;
        this.listener     = listener;
    }

    @Override
    protected final void execute() {
        ArrayList packs = AssetPackServiceImpl.toArrayList(this.packNames);

        try {
            this.service.connector.getService()
                    .cancelDownloads(this.service.packageName, packs, AssetPackServiceImpl.requestOptions(),
                            new AssetModuleServiceCallback<>(this.service, this.listener, (byte[]) null));
        }

        catch (RemoteException exc) {
            // A RemoteException from the remote call is logged together with the pack names that
            // were requested.
            AssetPackServiceImpl.LOGGER.error(exc, "cancelDownloads(%s)", this.packNames);
        }
    }
}
