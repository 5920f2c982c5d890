/*
 * Abstract strategy for attaching a suppressed throwable to another throwable.
 */
package app.review.binder;

abstract class SuppressionHandler {

  public abstract void addSuppressed(Throwable t, Throwable suppressed);

  }
