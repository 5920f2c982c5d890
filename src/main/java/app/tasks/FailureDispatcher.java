/*
 * Forwards only failed tasks to an OnFailureListener, posting a FailureRunnable to the given
 * executor; successful completions are dropped.
 */
package app.tasks;

import java.util.concurrent.Executor;

final class FailureDispatcher<ResultT> implements TaskListener<ResultT> {

  final Object lock = new Object();

  private final Executor executor;
  final OnFailureListener listener;

  public FailureDispatcher(Executor executor, OnFailureListener listener) {
    this.executor = executor;
    this.listener = listener;
  }

  @Override
  public final void onComplete(Task<ResultT> task) {
    // Dispatch onFailure only if failed
    if (task.isSuccessful()) return;

    synchronized (lock) {
      if (listener == null) {
        return;
      }
    }

    // FailureRunnable reads the task's exception later, on the executor's thread.
    executor.execute(new FailureRunnable(this, task));
  }
}
