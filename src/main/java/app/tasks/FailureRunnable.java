package app.tasks;

final class FailureRunnable implements Runnable {

  final FailureDispatcher outer;
  final Task task;

  FailureRunnable(FailureDispatcher outer, Task task) {
    this.outer = outer;
    this.task = task;
  }

  @Override
  public final void run() {
    // Runs under the dispatcher's lock and passes the task's exception to the listener.
    synchronized (outer.lock) {
      if (outer.listener != null) {
        outer.listener.onFailure(task.getException());
      }
    }
  }

}
