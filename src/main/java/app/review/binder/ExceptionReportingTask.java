/*
 * Subclasses put their work in execute, and run wraps that work. Only Exception and its subclasses
 * are caught, so Errors still propagate out of run.
 */
package app.review.binder;

import app.tasks.TaskCompleter;

/***
 * Runnable that forwards an exception thrown by execute() to the attached task, if there is one.
 */
public abstract class ExceptionReportingTask implements Runnable {
    private final TaskCompleter<?> result;

    protected abstract void execute();

    /**
     * Constructor for tasks without a completer; reportError then discards their exceptions.
     */
    ExceptionReportingTask() {
        this.result = null;
    }

    public ExceptionReportingTask(TaskCompleter<?> result) {
        this.result = result;
    }

    public final void reportError(Exception ex) {
        TaskCompleter<?> taskResult = getResult();
        // With a null completer the report is a no-op, and the exception is swallowed.
        if (taskResult != null) {
            taskResult.setException(ex);
        }
    }

    final TaskCompleter<?> getResult() {
        return result;
    }

    @Override
    public final void run() {
        try {
            execute();
        } catch (Exception e) {
            reportError(e);
        }
    }
}
