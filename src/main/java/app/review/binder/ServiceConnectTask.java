/*
 * Task that asks ServiceConnector.bindIfNeeded to handle parentTask. Any exception thrown on the
 * way goes to the TaskCompleter given at construction.
 */
package app.review.binder;

import app.tasks.TaskCompleter;

final class ServiceConnectTask extends ExceptionReportingTask {
    final ServiceConnector connector;
    final ExceptionReportingTask parentTask;

    ServiceConnectTask(ServiceConnector connector, TaskCompleter result, ExceptionReportingTask parentTask) {
        super(result);
        this.connector = connector;
        this.parentTask = parentTask;
    }

    @Override
    public final void execute() {
        ServiceConnector.bindIfNeeded(connector, this.parentTask);
    }
}
