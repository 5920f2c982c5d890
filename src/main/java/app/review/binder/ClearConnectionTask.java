/*
 * Task that detaches a ServiceConnector from its service. It unlinks the death link, drops the
 * service reference, and then clears the binding state. Exceptions are dropped, since no completer
 * is attached.
 */
package app.review.binder;

final class ClearConnectionTask extends ExceptionReportingTask {
    final ConnectorServiceConnection connection;

    ClearConnectionTask(ConnectorServiceConnection connection) {
        super();
        this.connection = connection;
    }

    @Override
    public final void execute() {
        ServiceConnector connector = connection.connector;
        // unlinkToDeath runs while service still holds the old interface.
        ServiceConnector.unlinkToDeath(connector);
        connector.service = null;
        ServiceConnector.clearBinding(connector);
    }
}
