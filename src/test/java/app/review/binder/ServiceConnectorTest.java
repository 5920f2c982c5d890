/*
 * Checks ServiceConnector against a service that Robolectric binds for one intent. Requests made
 * while the bind is pending are held and run once it is bound, and later requests run straight
 * away. The whole test binds a single connection. Each request is an ExceptionReportingTask whose
 * execute reports whether the connector had a service.
 */
package app.review.binder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IInterface;
import android.os.Looper;
import org.robolectric.RuntimeEnvironment;
import app.tasks.Task;
import app.tasks.TaskCompleter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceConnectorTest {
  private final Application app = RuntimeEnvironment.getApplication();

  private ServiceConnector<IInterface> connector(String action) {
    Intent intent = new Intent(action).setPackage("com.example.service");
    Binder binder = new Binder();
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
        intent, new ComponentName("com.example.service", "Service"), binder);
    // The interface factory wraps the binder in an IInterface whose asBinder returns it, so
    // getService is non-null once the service is bound.
    return new ServiceConnector<>(app, new LogHelper(action), action, intent, b -> () -> b);
  }

  /** A request that answers whether it ran with the service bound. */
  private static Task<Boolean> request(ServiceConnector<IInterface> connector) {
    TaskCompleter<Boolean> completer = new TaskCompleter<>();
    connector.connect(new ExceptionReportingTask(completer) {
      @Override
      protected void execute() {
        completer.setResult(connector.getService() != null);
      }
    });
    return completer.getTask();
  }

  /** Runs the main looper until the task completes, as the connector's thread answers. */
  public static void awaitComplete(Task<?> task) throws InterruptedException {
    // Polls up to 500 times with 10 ms sleeps, about five seconds, and idles the main looper on
    // each pass so that posted callbacks can run.
    for (int i = 0; i < 500 && !task.isComplete(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    assertTrue(task.isComplete());
  }

  @Test
  public void queuesRequestsWhileBindingAndRunsThemOnceBound() throws Exception {
    ServiceConnector<IInterface> connector = connector("test.QUEUE");
    Task<Boolean> first = request(connector);
    Task<Boolean> second = request(connector);
    awaitComplete(first);
    awaitComplete(second);
    // Binding is over, so a later request runs at once on the bound service.
    Task<Boolean> later = request(connector);
    awaitComplete(later);

    assertTrue(first.getResult() && second.getResult() && later.getResult());
    // One bound connection shows that the two queued requests and the later one shared a single
    // bind.
    assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
  }
}
