package app.review.binder;

import android.os.IBinder;
import android.os.IInterface;

final class ConnectedTask extends ExceptionReportingTask {
    final ConnectorServiceConnection connection;
    final IBinder binder;

    ConnectedTask(ConnectorServiceConnection connection, IBinder binder) {
        super();
        this.connection = connection;
        this.binder = binder;
    }

    @Override
    public final void execute() {
        ServiceConnector connector = connection.connector;
        // The converter's result is cast to IInterface, so it must implement it.
        connector.service = (IInterface) connector.converter.convert(binder);
        ServiceConnector.linkToDeath(connector);
        // Binding is over: later requests run at once instead of queueing.
        ServiceConnector.clearBinding(connector);
        // Run the requests that were queued while the service was not yet connected.
        for (Runnable pendingRequest : connection.connector.pendingRequests) {
            // Requests run in queue order on this thread; an exception stops the loop, and the
            // queue is left uncleared.
            pendingRequest.run();
        }
        // Cleared only after every request has run.
        connection.connector.pendingRequests.clear();
    }
}
