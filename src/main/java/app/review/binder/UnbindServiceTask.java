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
            serviceConnector.logger.log("Unbind from service.");
            Context context = serviceConnector.context;
            ServiceConnection connection = serviceConnector.connection;
            context.unbindService(connection);
            // Listeners are notified before service is cleared, so they still see the old service.
            serviceConnector.notifyStateChanged();
            serviceConnector.service = null;
            serviceConnector.onServiceUnbound();
        }
    }
}
