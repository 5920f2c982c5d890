/*
 * Callback given the exception of a task that has failed.
 */
package app.tasks;

public interface OnFailureListener {

  void onFailure(Exception e);
}
