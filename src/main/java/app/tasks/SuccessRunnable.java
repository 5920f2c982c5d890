package app.tasks;

final class SuccessRunnable implements Runnable {

  final SuccessDispatcher outer;
  final Task task;

  SuccessRunnable(SuccessDispatcher outer, Task task) {
    this.outer = outer;
    this.task = task;
  }

  @Override
  @SuppressWarnings("unchecked")
  public final void run() {
    // Runs under the dispatcher's lock; the raw Task means getResult goes unchecked.
    synchronized (outer.lock) {
      if (outer.listener != null) {
        outer.listener.onSuccess(task.getResult());
      }
    }
  }
}
