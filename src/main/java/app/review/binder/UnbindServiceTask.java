package app.review.binder;

import android.content.Context;
import android.content.ServiceConnection;

final class UnbindServiceTask extends ExceptionReportingTask {
    final ServiceConnector serviceConnector;

    UnbindServiceTask(ServiceConnector connection) {
        super();
        this.serviceConnector = connection;
    }

    @Override
    public final void execute() {
        // Does nothing when no service is bound, so repeated unbinds are harmless.
        if (serviceConnector.service != null) {
            serviceConnector.executors.info("Unbind from service.");
            Context context = serviceConnector.context;
            ServiceConnection connection = serviceConnector.connection;
            context.unbindService(connection);
            // Unlinked before service is cleared, since unlinkToDeath needs the old service.
            ServiceConnector.unlinkToDeath(serviceConnector);
            serviceConnector.service = null;
            ServiceConnector.clearConnection(serviceConnector);
        }
    }
}
