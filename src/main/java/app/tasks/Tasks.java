package app.tasks;

import app.review.binder.ValueChecks;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class Tasks {
  //Create {@link Task} that is already completed.
  public static <ResultT> Task<ResultT> forResult(ResultT result) {
    TaskImpl<ResultT> task = new TaskImpl<ResultT>();
    task.setResult(result);
    return task;
  }

  //Create a {@link Task} that is already failed.
  public static <ResultT> Task<ResultT> forException(Exception exception) {
    TaskImpl<ResultT> task = new TaskImpl<ResultT>();
    task.setException(exception);
    return task;
  }

  //Blocks the current thread until the provided {@link Task} completes.
  public static <ResultT> ResultT await(Task<ResultT> task)
      throws ExecutionException, InterruptedException {
    ValueChecks.checkNotNull(task, "Task must not be null");

    // A finished task returns or throws at once, with no latch.
    if (task.isComplete()) {
      return getResultOrThrow(task);
    }

    WaitLatch latch = new WaitLatch();
    // DIRECT runs the latch listeners on the completing thread, so the latch opens as soon as the
    // task ends.
    addWaiter(task, latch);
    // Blocks with no timeout; an interrupt throws InterruptedException.
    latch.await();

    return getResultOrThrow(task);
  }

  //Gets the result of a complete task, or throws an exception on failure. 
  private static <ResultT> ResultT getResultOrThrow(Task<ResultT> task)
      throws ExecutionException {
    if (task.isSuccessful()) {
      return task.getResult();
    } else {
      // The failure becomes the cause of the ExecutionException, which may be null if the task set
      // none.
      throw new ExecutionException(task.getException());
    }
  }

  //Adds a callback to a {@link Task} which will unblock the specified latch. 
  private static void addWaiter(Task<?> task, WaitLatch latch) {
    Executor executor = TaskExecutors.DIRECT;
    task.addOnSuccessListener(executor, latch);
    task.addOnFailureListener(executor, latch);
  }

}
