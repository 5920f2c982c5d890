/*
 * Runs the manager from ReviewManagerFactory against store binders installed through Robolectric
 * shadows: one request that launches the review flow through PlayCoreDialogWrapperActivity, and
 * three failing requests. installStore must run before a request, since binding resolves
 * ReviewServiceClient.bindIntent() to whatever binder it was given. Tasks that go through a binder
 * are passed to awaitComplete before their result or exception is read.
 */
package com.google.android.play.core.review;

import static app.review.binder.ServiceConnectorTest.awaitComplete;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import app.review.binder.BindingFailedException;
import app.tasks.Task;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import store.review.ReviewServiceStandIn;

@RunWith(RobolectricTestRunner.class)
public class ReviewManagerTest {
  private final Application app = RuntimeEnvironment.getApplication();

  /**
   * The installed package marks the store as present; the bind-service mapping then hands the
   * given binder to a bind with the store's intent.
   */
  private void installStore(IBinder service) {
    PackageInfo store = new PackageInfo();
    store.packageName = ReviewServiceClient.STORE_PACKAGE;
    shadowOf(app.getPackageManager()).installPackage(store);
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(ReviewServiceClient.bindIntent(),
        new ComponentName(ReviewServiceClient.STORE_PACKAGE, "ReviewService"), service);
  }

  @Test
  public void requestAnsweredByTheStoreLaunchesTheFlow() throws Exception {
    installStore(new ReviewServiceStandIn(app));
    ReviewManager manager = ReviewManagerFactory.create(app);
    Task<ReviewInfo> request = manager.requestReviewFlow();
    awaitComplete(request);
    assertNotNull(request.getResult().getPendingIntent());

    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    Task<Void> launch = manager.launchReviewFlow(activity, request.getResult());
    // launchReviewFlow starts the wrapper on the calling activity; building the wrapper from that
    // intent runs its own lifecycle.
    Intent wrapperIntent = shadowOf(activity).getNextStartedActivity();
    PlayCoreDialogWrapperActivity wrapper =
        Robolectric.buildActivity(PlayCoreDialogWrapperActivity.class, wrapperIntent).setup().get();
    // The wrapper starts the review PendingIntent's sender for a result.
    assertEquals(request.getResult().getPendingIntent().getIntentSender(),
        shadowOf(wrapper).getLastIntentSenderRequest().intentSender);
    // Delivering RESULT_OK back to the wrapper completes the launch task and finishes the wrapper.
    shadowOf(wrapper).callOnActivityResult(0, Activity.RESULT_OK, null);
    awaitComplete(launch);
    assertTrue(launch.isSuccessful() && wrapper.isFinishing());
  }

  @Test
  public void failedRequests() throws Exception {
    Task<ReviewInfo> noStore = ReviewManagerFactory.create(app).requestReviewFlow();
    // With no store package installed the task has already failed, so it is read without awaiting.
    assertTrue(noStore.getException() instanceof PlayStoreNotFoundException);

    // Every transaction throws, so the request's exception carries that RemoteException as its
    // cause.
    installStore(new Binder() {
      @Override
      protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
          throws RemoteException {
        throw new RemoteException("store failed");
      }
    });
    Task<ReviewInfo> remoteFailure = ReviewManagerFactory.create(app).requestReviewFlow();
    awaitComplete(remoteFailure);
    assertTrue(remoteFailure.getException().getCause() instanceof RemoteException);

    // The store stays installed from the previous step; only the bind is refused, which surfaces
    // as BindingFailedException.
    shadowOf(app).declareActionUnbindable(ReviewServiceClient.BIND_ACTION);
    Task<ReviewInfo> refused = ReviewManagerFactory.create(app).requestReviewFlow();
    awaitComplete(refused);
    assertTrue(refused.getException() instanceof BindingFailedException);
  }
}
