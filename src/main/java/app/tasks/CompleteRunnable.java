/*
 * Runs on the dispatcher's executor and calls its completion listener while holding the
 * dispatcher's lock, so calls through one dispatcher never overlap.
 */
package app.tasks;

final class CompleteRunnable implements Runnable {

  final CompleteListenerDispatcher dispatcher;
  final Task task;

  CompleteRunnable(CompleteListenerDispatcher dispatcher, Task task) {
    this.dispatcher = dispatcher;
    this.task = task;
  }

  @Override
  public final void run() {
    synchronized (dispatcher.lock) {
      if (dispatcher.listener != null) {
        dispatcher.listener.onComplete(task);
      }
    }
  }

}
