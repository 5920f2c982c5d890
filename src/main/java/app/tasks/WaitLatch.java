/*
 * One-shot latch for Tasks.await: it is registered as both success and failure listener, so either
 * outcome counts it down once and releases await.
 */
package app.tasks;

import java.util.concurrent.CountDownLatch;

final class WaitLatch implements OnSuccessListener<Object>, OnFailureListener {

  private final CountDownLatch latch;

  WaitLatch() {
    this.latch = new CountDownLatch(1);
  }

  @Override
  public final void onSuccess(Object result) {
    latch.countDown();
  }

  @Override
  public final void onFailure(Exception e) {
    latch.countDown();
  }

  //Waits for the latch.
  public final void await() throws InterruptedException {
    latch.await();
  }

}
