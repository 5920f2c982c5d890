package app.tasks;

//A task exception that wraps a cause.
public class WrappedTaskException extends TaskException {

  /**
   * Keeps the given throwable as the cause.
   */
  public WrappedTaskException(Throwable cause) {
    super(cause);
  }
}
