/*
 * Calls the dispatcher's success listener with the task's result under the dispatcher's lock; the
 * unchecked warning comes from the raw dispatcher and task types.
 */
package app.tasks;

final class SuccessRunnable implements Runnable {

  final SuccessDispatcher dispatcher;
  final Task task;

  SuccessRunnable(SuccessDispatcher dispatcher, Task task) {
    this.dispatcher = dispatcher;
    this.task = task;
  }

  @Override
  @SuppressWarnings("unchecked")
  public final void run() {
    synchronized (dispatcher.lock) {
      if (dispatcher.listener != null) {
        dispatcher.listener.onSuccess(task.getResult());
      }
    }
  }
}
