package app.tasks;

import java.util.concurrent.Executor;

/**
 * Shared executors for running task listeners.
 */
public final class TaskExecutors {

  //An {@link Executor} to run tasks on the main (UI) thread.
  public static final Executor MAIN_THREAD = new MainThreadExecutor();

  //An {@link Executor} to run tasks on the current thread.
  static final Executor DIRECT = new DirectExecutor();

}
