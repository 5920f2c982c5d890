/*
 * Forwards only successful tasks to an OnSuccessListener by posting a SuccessRunnable to the
 * executor; failures are ignored.
 */
package app.tasks;

import java.util.concurrent.Executor;

final class SuccessDispatcher<ResultT> implements TaskListener<ResultT> {

  final Object lock = new Object();

  private final Executor executor;
  /**
   * The ? super bound lets wider listeners, such as the Object-typed WaitLatch from Tasks.await,
   * accept the result.
   */
  final OnSuccessListener<? super ResultT> listener;

  public SuccessDispatcher(Executor executor, OnSuccessListener<? super ResultT> listener) {
    this.executor = executor;
    this.listener = listener;
  }

  @Override
  public final void onComplete(Task<ResultT> task) {
    // Dispatch onSuccess only if successful
    if (!task.isSuccessful()) return;

    synchronized (lock) {
      if (listener == null) {
        return;
      }
    }

    executor.execute(new SuccessRunnable(this, task));
  }
}
