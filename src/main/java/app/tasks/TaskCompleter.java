package app.tasks;

/**
 * The producer side of a Task: the code doing the work completes the task through it.
 */
public class TaskCompleter<ResultT> {

  /**
   * One task per completer, so getTask always returns the same object.
   */
  private final TaskImpl<ResultT> task = new TaskImpl<ResultT>();

  public final Task<ResultT> getTask() {
    return task;
  }

  public final void setResult(ResultT result) {
    // Only the first of setResult and setException takes effect.
    task.setResult(result);
  }

  public final void setException(Exception exception) {
    task.setException(exception);
  }
}
