package app.tasks;

final class CompleteRunnable implements Runnable {

  final CompleteListenerDispatcher outer;
  final Task task;

  CompleteRunnable(CompleteListenerDispatcher outer, Task task) {
    this.outer = outer;
    this.task = task;
  }

  @Override
  public final void run() {
    // Holding the dispatcher's lock keeps callbacks for one dispatcher from running at the same
    // time.
    synchronized (outer.lock) {
      if (outer.listener != null) {
        outer.listener.onComplete(task);
      }
    }
  }

}
