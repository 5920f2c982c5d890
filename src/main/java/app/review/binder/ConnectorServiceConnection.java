/*
 * Each connect and disconnect becomes a task that carries this connection. The connect task also
 * carries the new binder, and both are posted to the connector as they arrive.
 */
package app.review.binder;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Hands the connector's binding events to its own thread.
 */
final class ConnectorServiceConnection implements ServiceConnection {
    final ServiceConnector<?> connector;

    ConnectorServiceConnection(ServiceConnector<?> connector) {
        this.connector = connector;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        connector.post(new ConnectedTask(this, binder));
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // Only the connection goes along, because the component name is not used in either
        // callback.
        connector.post(new ClearConnectionTask(this));
    }
}
