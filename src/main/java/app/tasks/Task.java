package app.tasks;

import java.util.concurrent.Executor;

/**
 * A pending or completed operation whose listeners run on given executors once it finishes.
 */
public abstract class Task<ResultT> {

  //Returns true when this task is in a completed state, successfully or otherwise. 
  public abstract boolean isComplete();

  //Returns true when this task has completed successfully. 
  public abstract boolean isSuccessful();

  //Returns the result of this task, if completed successfully. 
  public abstract ResultT getResult();

  //Returns the failure that made this task fail, or null if it has no failure or it is not yet complete. 
  public abstract Exception getException();

  //Adds a listener that is called if and when this task completes successfully. 
  public abstract Task<ResultT> addOnSuccessListener(Executor executor,
      OnSuccessListener<? super ResultT> listener);


  //Adds a listener that is called if and when this task fails. 
  public abstract Task<ResultT> addOnFailureListener(
      Executor executor, OnFailureListener listener);


  //Adds a listener that is called if and when this task completes. 
  public abstract Task<ResultT> addOnCompleteListener(
      OnCompleteListener<ResultT> listener);

}
