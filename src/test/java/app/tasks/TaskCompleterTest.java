/*
 * Checks TaskCompleter and its task. The first setResult or setException wins, and later calls are
 * ignored. Listeners added before or after completion run through the executor they were given. A
 * listener added without an executor runs only once the main looper is idled.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskCompleterTest {

  @Test
  public void completesOnceAndRunsListenersOnTheirExecutor() {
    TaskCompleter<String> completer = new TaskCompleter<>();
    List<String> seen = new ArrayList<>();
    Executor executor = command -> { seen.add("executor"); command.run(); };
    completer.getTask().addOnSuccessListener(executor, result -> seen.add("before " + result));
    completer.setResult("a");
    completer.setResult("b");
    completer.setException(new Exception());
    completer.getTask().addOnSuccessListener(executor, result -> seen.add("after " + result));
    completer.getTask().addOnFailureListener(executor, e -> seen.add("failure"));

    // The executor records itself before each run, and the failure listener never runs because the
    // task succeeded with "a".
    assertEquals(Arrays.asList("executor", "before a", "executor", "after a"), seen);
    assertEquals("a", completer.getTask().getResult());
  }

  @Test
  public void failedTaskThrowsOnGetResultAndCompleteListenerRunsOnMainThread() {
    TaskCompleter<String> completer = new TaskCompleter<>();
    Exception failure = new Exception("failed");
    completer.setException(failure);
    List<Thread> threads = new ArrayList<>();
    completer.getTask().addOnCompleteListener(task -> threads.add(Thread.currentThread()));
    // Nothing runs when the listener is added, even though the task has already failed.
    assertEquals(0, threads.size());

    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(Arrays.asList(Looper.getMainLooper().getThread()), threads);
    assertFalse(completer.getTask().isSuccessful());
    try {
      completer.getTask().getResult();
      fail();
    } catch (WrappedTaskException e) {
      assertSame(failure, e.getCause());
    }
  }
}
