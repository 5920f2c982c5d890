/*
 * Manages a bound Android service and runs work against it on a background thread. connect and
 * unbind post tasks to a HandlerThread shared by every connector with the same tag. bindIfNeeded
 * runs a task at once when a service is held, queues it behind a bind in progress, or starts a
 * bind. The fields service, binding, connection and pendingRequests hold the connection state,
 * which static helpers such as clearBinding and clearConnection change from outside the instance.
 * A death recipient linked to the service binder handles the remote process dying.
 */
package app.review.binder;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Process;
import android.os.RemoteException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Easily manage binding to and unbinding from a given service.
 */
public final class ServiceConnector<T extends IInterface> {
  /**
   * One background Handler per tag, shared by all connectors in the process and created lazily in
   * post, so connectors with equal tags run their tasks in order on one thread.
   */
  private static final Map<String, Handler> handlers = new HashMap<>();

  final Context context;

  final LogHelper logger;
  private final String tag;
  final Intent bindIntent;
  final BinderConverter<T> converter;
  /**
   * Tasks waiting for a bind to finish; on a failed bind they get BindingFailedException, and on
   * binder death with no listener they get RemoteException.
   */
  final List<ExceptionReportingTask> pendingRequests = new ArrayList<>();
  T service;
  boolean binding;
  ServiceConnection connection;
  private final WeakReference<BinderDeathListener> deathListener;
  /**
   * Held in a field so linkToDeath and unlinkToDeath pass the same object; unlinking only works
   * with the identical recipient that was linked.
   */
  final IBinder.DeathRecipient deathRecipient = this::reportBinderDeath;

  public ServiceConnector(
      Context context, LogHelper logger, String tag, Intent bindIntent, BinderConverter<T> converter) {
    this.context = context;
    this.logger = logger;
    this.tag = tag;
    this.bindIntent = bindIntent;
    this.converter = converter;
    deathListener = new WeakReference<BinderDeathListener>(null);
  }

  /**
   * Runs the task at once if the service is bound, queues it while binding is in progress, or
   * starts binding and queues it.
   */
  static void bindIfNeeded(ServiceConnector<?> connector, ExceptionReportingTask task) {
    // A bind starts only when no service is held and none is in progress; the task is queued first
    // so a failed bind rejects it along with any others.
    if (connector.service == null && !connector.binding) {
      connector.logger.info("Initiate binding to the service.");
      connector.pendingRequests.add(task);
      ConnectorServiceConnection serviceConnection = new ConnectorServiceConnection(connector);
      connector.connection = serviceConnection;
      // Set before bindService is called so later calls take the waiting branch below instead of
      // starting a second bind.
      connector.binding = true;
      // bindService returning false means no connection callback will arrive to drain the queue,
      // so the queued tasks are failed here.
      if (!connector.context.bindService(
          connector.bindIntent, serviceConnection, Context.BIND_AUTO_CREATE)) {
        connector.logger.info("Failed to bind to the service.");
        connector.binding = false;
        // Reject any pending requests
        for (ExceptionReportingTask request : connector.pendingRequests) {
          request.reportError(new BindingFailedException());
        }
        connector.pendingRequests.clear();
      }
      return;
    }
    if (connector.binding) {
      connector.logger.info("Waiting to bind to the service.");
      connector.pendingRequests.add(task);
      return;
    }
    // Reached only when service is non-null and binding is false, so the task runs directly on the
    // current thread.
    task.run();
  }

  static void linkToDeath(ServiceConnector<?> connector) {
    connector.logger.info("linkToDeath");
    try {
      // Requires service to be non-null; RemoteException means the remote process is already dead,
      // and it is logged rather than rethrown.
      connector.service.asBinder().linkToDeath(connector.deathRecipient, 0);
    } catch (RemoteException e) {
      connector.logger.error(e, "linkToDeath failed");
    }
  }

  static void unlinkToDeath(ServiceConnector<?> connector) {
    connector.logger.info("unlinkToDeath");
    // Requires service to be non-null; unlinkToDeath throws no RemoteException, so no try block is
    // needed.
    connector.service.asBinder().unlinkToDeath(connector.deathRecipient, 0);
  }

  static void clearConnection(ServiceConnector<?> connector) {
    connector.connection = null;
  }

  static void clearBinding(ServiceConnector<?> connector) {
    connector.binding = false;
  }

  final void post(ExceptionReportingTask task) {
    Handler handler;
    synchronized (handlers) {
      // The check and the insert share the map's lock, so two connectors cannot start duplicate
      // threads for one tag.
      if (!handlers.containsKey(tag)) {
        HandlerThread thread = new HandlerThread(tag, Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        handlers.put(tag, new Handler(thread.getLooper()));
      }
      handler = handlers.get(tag);
    }
    // Posting happens outside the lock; the task runs later on that tag's looper thread.
    handler.post(task);
  }

  public final void connect(ExceptionReportingTask task) {
    // Wraps the task and its result in a ServiceConnectTask and posts it to the tag's thread
    // instead of running it on the caller's thread.
    post(new ServiceConnectTask(this, task.getResult(), task));
  }

  /**
   * Schedules unbinding from the service.
   */
  public final void unbind() {
    post(new UnbindServiceTask(this));
  }

  /**
   * Gets the current bound {@link IInterface}.
   *
   * <p>If null, then either the request failed or we're waiting for {@link #connect} to finish.
   */
  public final T getService() {
    return this.service;
  }

  final void reportBinderDeath() {
    logger.info("reportBinderDeath");
    BinderDeathListener listener = deathListener.get();
    // With no death listener available from the weak reference, queued requests are failed here
    // and the queue is emptied.
    if (listener == null) {
      logger.info("%s : Binder has died.", tag);
      // Reject any pending requests
      for (ExceptionReportingTask request : pendingRequests) {
        request.reportError(
            Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1
                ? new RemoteException()
                : new RemoteException(tag + " : Binder has died."));
      }
      pendingRequests.clear();
    } else {
      logger.info("calling onBinderDied");
      listener.onBinderDied();
    }
  }

}
