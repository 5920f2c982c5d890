package app.tasks;

/**
 * Internal hook told of completion, which dispatchers filter by outcome.
 */
interface TaskListener<ResultT> {
  /** Called when a Task has completed. */
  void onComplete(Task<ResultT> task);
}
