/*
 * Callback given the result of a task that completed successfully.
 */
package app.tasks;

public interface OnSuccessListener<ResultT> {

  void onSuccess(ResultT result);
}
