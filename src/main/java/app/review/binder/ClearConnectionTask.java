package app.review.binder;

/**
 * Runs when the service connection drops and resets the connector to unbound.
 */
final class ClearConnectionTask extends ExceptionReportingTask {
    final ConnectorServiceConnection serviceConnector;

    ClearConnectionTask(ConnectorServiceConnection connection) {
        super();
        this.serviceConnector = connection;
    }

    @Override
    public final void execute() {
        ServiceConnector connection = serviceConnector.connector;
        // unlinkToDeath runs while service still holds the old interface.
        ServiceConnector.unlinkToDeath(connection);
        connection.service = null;
        ServiceConnector.clearBinding(connection);
    }
}
