package app.tasks;

import java.util.ArrayDeque;
import java.util.Queue;

final class ListenerQueue<ResultT> {

  private final Object lock = new Object();

  private Queue<TaskListener<ResultT>> queue;
  private boolean draining;

  //Enqueues a listener, creating the queue if needed.
  public final void enqueue(TaskListener<ResultT> listener) {
    synchronized (lock) {
      if (queue == null) {
        queue = new ArrayDeque<TaskListener<ResultT>>();
      }
      queue.add(listener);
    }
  }

  // Polls listeners from the queue and dispatches the task to them until the queue is empty;
  // returns at once if another call is already draining.
  public final void drain(Task<ResultT> task) {
    synchronized (lock) {
      // Only one thread drains at a time; listeners queued during a drain are picked up by that
      // same loop.
      if (queue == null || draining) {
        // Not initialized or already draining.
        return;
      }
      draining = true;
    }

    while (true) {
      TaskListener<ResultT> listener;
      synchronized (lock) {
        listener = queue.poll();
        // draining is cleared in the same lock as the empty poll, so no enqueued listener is lost.
        if (listener == null) {
          draining = false;
          return;
        }
      }
      // Called outside the lock so that a listener may enqueue again without deadlock.
      listener.onComplete(task);
    }
  }

}
