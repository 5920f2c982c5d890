/*
 * Calls the dispatcher's failure listener with the task's exception under the dispatcher's lock,
 * so calls through one dispatcher run one at a time.
 */
package app.tasks;

final class FailureRunnable implements Runnable {

  final FailureDispatcher dispatcher;
  final Task task;

  FailureRunnable(FailureDispatcher dispatcher, Task task) {
    this.dispatcher = dispatcher;
    this.task = task;
  }

  @Override
  public final void run() {
    synchronized (dispatcher.lock) {
      if (dispatcher.listener != null) {
        dispatcher.listener.onFailure(task.getException());
      }
    }
  }

}
