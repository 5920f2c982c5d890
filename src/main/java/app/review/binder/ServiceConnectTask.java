package app.review.binder;

import app.tasks.TaskCompleter;

/**
 * Binds the connector and passes it the parent task, so that task runs once the service is up.
 */
final class ServiceConnectTask extends ExceptionReportingTask {
    final ServiceConnector connection;
    final ExceptionReportingTask parentTask;

    ServiceConnectTask(ServiceConnector connection, TaskCompleter result, ExceptionReportingTask parentTask) {
        // Errors thrown while binding are reported to this result.
        super(result);
        this.connection = connection;
        this.parentTask = parentTask;
    }

    @Override
    public final void execute() {
        ServiceConnector.bindIfNeeded(connection, this.parentTask);
    }
}
