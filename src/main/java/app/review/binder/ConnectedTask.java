package app.review.binder;

import android.os.IBinder;
import android.os.IInterface;

final class ConnectedTask extends ExceptionReportingTask {
    final ConnectorServiceConnection serviceConnector;
    final IBinder binder;

    ConnectedTask(ConnectorServiceConnection connection, IBinder binder) {
        super();
        this.serviceConnector = connection;
        this.binder = binder;
    }

    @Override
    public final void execute() {
        ServiceConnector connection = serviceConnector.connector;
        // The converter's result is cast to IInterface, so it must implement it.
        connection.service = (IInterface) connection.callback.convert(binder);
        ServiceConnector.linkToDeath(connection);
        // Binding is over: later requests run at once instead of queueing.
        ServiceConnector.clearBinding(connection);
        // Run the requests that were queued while the service was not yet connected.
        for (Runnable pendingRequest : serviceConnector.connector.pendingRequests) {
            // Requests run in queue order on this thread; an exception stops the loop, and the
            // queue is left uncleared.
            pendingRequest.run();
        }
        // Cleared only after every request has run.
        serviceConnector.connector.pendingRequests.clear();
    }
}
