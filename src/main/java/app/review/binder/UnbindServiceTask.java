/*
 * Task that unbinds a ServiceConnector from its service and resets its state.
 */
package app.review.binder;

final class UnbindServiceTask extends ExceptionReportingTask {
    final ServiceConnector connector;

    UnbindServiceTask(ServiceConnector connector) {
        super();
        this.connector = connector;
    }

    @Override
    public final void execute() {
        // Once a run has cleared service, a repeated run skips the whole block, so unbindService
        // is not called twice for the same connection.
        if (connector.service != null) {
            connector.logger.info("Unbind from service.");
            connector.context.unbindService(connector.connection);
            // Unlinked before service is cleared, since unlinkToDeath needs the old service.
            ServiceConnector.unlinkToDeath(connector);
            connector.service = null;
            // Runs last, after the service reference has been dropped.
            ServiceConnector.clearConnection(connector);
        }
    }
}
