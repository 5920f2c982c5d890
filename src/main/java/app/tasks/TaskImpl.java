package app.tasks;

import java.util.concurrent.Executor;

/**
 * A Task that completes once, with a result or an exception, and then runs its queued listeners.
 */
final class TaskImpl<ResultT> extends Task<ResultT> {

  private final Object lock = new Object();
  private final ListenerQueue<ResultT> listeners = new ListenerQueue<ResultT>();

  private boolean complete;
  private ResultT result;
  private Exception exception;

  @Override
  public final boolean isComplete() {
    synchronized (lock) {
      return complete;
    }
  }

  @Override
  public final boolean isSuccessful() {
    synchronized (lock) {
      // A null result with no exception still counts as a success.
      return complete && exception == null;
    }
  }

  // A failed task throws its exception wrapped; an unfinished one has no result yet.
  @Override
  public final ResultT getResult() {
    synchronized (lock) {
      if (!complete) {
        throw new IllegalStateException("Task is not yet complete");
      }
      if (exception != null) {
        throw new WrappedTaskException(exception);
      }
      return result;
    }
  }

  @Override
  public final Exception getException() {
    synchronized (lock) {
      // Null until the task fails, and it stays null for a task that succeeds.
      return exception;
    }
  }

  @Override
  public final Task<ResultT> addOnSuccessListener(Executor executor,
      OnSuccessListener<? super ResultT> listener) {
    return addListener(new SuccessDispatcher<ResultT>(executor, listener));
  }

  @Override
  public final Task<ResultT> addOnFailureListener(Executor executor, OnFailureListener listener) {
    return addListener(new FailureDispatcher<ResultT>(executor, listener));
  }

  // Without an executor the listener runs on the main thread.
  @Override
  public final Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
    return addListener(
        new CompleteListenerDispatcher<ResultT>(TaskExecutors.MAIN_THREAD, listener));
  }

  // Queued first, then drained at once if the task is already complete, so no listener is missed.
  private Task<ResultT> addListener(TaskListener<ResultT> listener) {
    listeners.enqueue(listener);
    if (isComplete()) {
      listeners.drain(this);
    }
    return this;
  }

  final boolean setResult(ResultT result) {
    return complete(result, null);
  }

  /**
   * setException(null) completes the task as a success with a null result.
   */
  final boolean setException(Exception exception) {
    return complete(null, exception);
  }

  // Only the first completion counts; later ones are ignored and return false.
  private boolean complete(ResultT result, Exception exception) {
    synchronized (lock) {
      if (complete) {
        return false;
      }
      // The three fields are written under the lock, so a reader holding the lock sees them
      // together.
      complete = true;
      this.result = result;
      this.exception = exception;
    }
    // Runs outside the lock, so listener dispatch never happens while the lock is held.
    listeners.drain(this);
    return true;
  }
}
