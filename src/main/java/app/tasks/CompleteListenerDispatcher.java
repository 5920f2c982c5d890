/*
 * Adapts an OnCompleteListener to the internal TaskListener callback: every completion, successful
 * or failed, goes to the given executor as a CompleteRunnable.
 */
package app.tasks;

import java.util.concurrent.Executor;

final class CompleteListenerDispatcher<ResultT> implements TaskListener<ResultT> {

  final Object lock = new Object();

  private final Executor executor;
  final OnCompleteListener<ResultT> listener;

  public CompleteListenerDispatcher(Executor executor, OnCompleteListener<ResultT> listener) {
    this.executor = executor;
    this.listener = listener;
  }

  @Override
  public final void onComplete(Task<ResultT> task) {
    synchronized (lock) {
      if (listener == null) {
        return;
      }
    }

    // CompleteRunnable checks the listener again under the shared lock before calling it.
    executor.execute(new CompleteRunnable(this, task));
  }
}
