/*
 * Implements the billing client by binding to the store's billing service and forwarding purchase
 * queries, SKU detail queries, buy intents and consumes to it. startConnection binds, and
 * ServiceConnection keeps the bound interface in service, probes what the service supports off the
 * main thread, reports setup on the main thread and clears the interface on disconnect. Each
 * query, purchase and consume call first checks isReady and otherwise answers SERVICE_DISCONNECTED
 * without touching the service. Waiting calls go through executeSync and give up after 5000 ms;
 * listener-based calls go through executeAsync, whose fallback is posted to the main looper for
 * 30000 ms later.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import app.billing.aidl.BillingLogger;
import app.billing.aidl.BillingService;
import app.billing.aidl.BillingServiceStub;

import com.android.billingclient.api.BillingClient.BillingResponseCode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Billing client over the store's bound billing service. Service calls run on a background
 * executor; listeners are called on the main thread.
 */
final class BillingClientImpl extends BillingClient {
    private static final String TAG = "BillingClient";
    /** How long an asynchronous call may run before its fallback reports instead. */
    private static final long ASYNC_TIMEOUT_MILLIS = 30000L;
    /** How long a synchronous call waits for the service. */
    private static final long SYNC_TIMEOUT_MILLIS = 5000L;

    /**
     * Application context, so the client holds no activity; it is used for binding and for the
     * package name sent with every service call.
     */
    final Context context;
    /**
     * The AtomicReference lets other threads read or replace the purchases listener without
     * locking.
     */
    final AtomicReference<PurchasesUpdatedListener> purchasesUpdatedListenerHolder = new AtomicReference<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A cached pool creates threads as calls need them and reuses idle ones, so one slow service
     * call does not hold up the next.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Null before the first connect and again after a disconnect; volatile because binder
     * callbacks write it while caller and executor threads read it.
     */
    volatile BillingService service;
    /** 0 disconnected, 1 connecting, 2 connected. */
    volatile int clientState;
    boolean priceChangeSupported;
    boolean subscriptionsSupported;
    boolean featureV13Supported;
    boolean featureV12Supported;
    boolean featureV10Supported;
    boolean featureV9Supported;
    boolean featureV8Supported;
    boolean featureV6Supported;

    BillingClientImpl(Context context, PurchasesUpdatedListener listener) {
        this.context = context.getApplicationContext();
        this.purchasesUpdatedListenerHolder.set(listener);
    }

    /**
     * Both checks are needed: onServiceDisconnected nulls the service and resets the state, and
     * during connecting the state is 1 even once a service has been stored.
     */
    private boolean isReady() {
        return clientState == 2 && service != null;
    }

    void postOnMainThread(Runnable runnable) {
        // Results are handed to listeners through here, so listeners run on the main thread
        // whichever thread produced the result.
        mainHandler.post(runnable);
    }

    /**
     * Runs the callable on the executor; the fallback runs if it has not finished in time.
     */
    private void executeAsync(Callable callable, Runnable onTimeout) {
        Future future = executor.submit(callable);
        // The fallback gets the future, so it runs on the main thread 30000 ms after submission
        // and can tell whether the call is still pending.
        mainHandler.postDelayed(new TimeoutRunnable(this, future, onTimeout), ASYNC_TIMEOUT_MILLIS);
    }

    /**
     * Runs the callable on the executor and waits for its result.
     */
    private Object executeSync(Callable callable) throws Exception {
        Future future = executor.submit(callable);
        try {
            // Waits up to 5000 ms; a slow call ends in TimeoutException, and a failure inside the
            // callable surfaces as an exception from get.
            return future.get(SYNC_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        } finally {
            // Cancelling in finally interrupts a call that timed out; on a call that already
            // finished it has no effect.
            future.cancel(true);
        }
    }

    @Override
    public void startConnection(BillingClientStateListener listener) {
        // Marks the client as connecting, so isReady stays false until the service connection has
        // been set up.
        clientState = 1;
        ServiceConnection connection = new ServiceConnection(this, listener);
        Intent intent = new Intent(BillingConstants.BIND_ACTION).setPackage(BillingConstants.STORE_PACKAGE);
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            // A refused bind still registers the connection, so it is released here.
            context.unbindService(connection);
            // Back to disconnected, so a later startConnection can try again.
            clientState = 0;
            BillingLogger.logError(TAG, "Billing service unavailable on device.");
            listener.onBillingSetupFinished(BillingResults.SERVICE_UNAVAILABLE);
        }
    }

    @Override
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        // Answers at once without a service call; the null list matches the rule that the list is
        // non-null only for OK.
        if (!isReady()) {
            return new Purchase.PurchasesResult(BillingResponseCode.SERVICE_DISCONNECTED, null);
        }
        try {
            return (Purchase.PurchasesResult) executeSync(new QueryPurchaseCallable(this, skuType));
        } catch (Exception e) {
            BillingLogger.logError(TAG, "Error querying purchases: " + e);
            // Only a timeout maps to SERVICE_TIMEOUT; any other failure from the wait, including
            // one thrown inside the callable, maps to ERROR.
            return new Purchase.PurchasesResult(e instanceof TimeoutException ? BillingResponseCode.SERVICE_TIMEOUT : BillingResponseCode.ERROR, null);
        }
    }

    /**
     * The service call of queryPurchases, following continuation tokens to the last page.
     */
    Purchase.PurchasesResult queryPurchasesFromService(String skuType) {
        List<Purchase> purchases = new ArrayList<>();
        String continuationToken = null;
        try {
            do {
                // Each round asks for one page, passing the token from the previous reply; null on
                // the first round.
                Bundle reply = service.queryPurchases(3, context.getPackageName(), skuType, continuationToken);
                int responseCode = BillingLogger.getResponseCodeFromBundle(reply, TAG);
                List<Purchase> page = BillingLogger.getPurchasesFromBundle(reply);
                // A failed page aborts the whole query: its code is returned with a null list and
                // earlier pages are dropped. An OK reply without a purchase list becomes ERROR.
                if (responseCode != BillingResponseCode.OK || page == null) {
                    return new Purchase.PurchasesResult(responseCode != BillingResponseCode.OK ? responseCode : BillingResponseCode.ERROR, null);
                }
                purchases.addAll(page);
                // Example: page one returns two purchases and token "t", page two returns one
                // purchase and no token, so the loop stops and OK is returned with all three.
                continuationToken = reply.getString(BillingConstants.INAPP_CONTINUATION_TOKEN);
            } while (!TextUtils.isEmpty(continuationToken));
        } catch (RemoteException e) {
            BillingLogger.logError(TAG, "Got an exception trying to get purchases: " + e);
            // A RemoteException means the binder went away, so it is reported as a disconnect;
            // other exceptions leave this method.
            return new Purchase.PurchasesResult(BillingResponseCode.SERVICE_DISCONNECTED, null);
        }
        return new Purchase.PurchasesResult(BillingResponseCode.OK, purchases);
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        if (!isReady()) {
            listener.onSkuDetailsResponse(BillingResults.SERVICE_DISCONNECTED, null);
            return;
        }
        executeAsync(new QuerySkuDetailsCallable(this, params.getSkuType(), params.getSkusList(), params.getOldSku(), listener),
                new NotifyResultRunnable(this, listener));
    }

    /**
     * The service call of querySkuDetailsAsync; the service leaves out the SKUs it does not sell.
     */
    SkuDetails.SkuDetailsResult fetchSkuDetails(String skuType, List skusList, String oldSku) {
        Bundle query = new Bundle();
        // putStringArrayList needs an ArrayList, so the given list is copied whatever its type.
        query.putStringArrayList(BillingConstants.ITEM_ID_LIST, new ArrayList<String>(skusList));
        try {
            Bundle reply = service.querySkuDetails(3, context.getPackageName(), skuType, query);
            int responseCode = BillingLogger.getResponseCodeFromBundle(reply, TAG);
            String debugMessage = BillingLogger.getDebugMessageFromBundle(reply, TAG);
            // On a failed code the service's debug message is kept and the details list is null.
            if (responseCode != BillingResponseCode.OK) {
                return new SkuDetails.SkuDetailsResult(responseCode, debugMessage, null);
            }
            List<SkuDetails> skuDetailsList = new ArrayList<>();
            // One SkuDetails per JSON string, in the order the service sent them.
            for (String json : reply.getStringArrayList(BillingConstants.DETAILS_LIST)) {
                skuDetailsList.add(new SkuDetails(json));
            }
            return new SkuDetails.SkuDetailsResult(responseCode, debugMessage, skuDetailsList);
        } catch (Exception e) {
            BillingLogger.logError(TAG, "querySkuDetails got an exception: " + e);
            return new SkuDetails.SkuDetailsResult(BillingResponseCode.ERROR, String.valueOf(e), null);
        }
    }

    /**
     * Asks the service for a buy intent and starts it from ProxyBillingActivity, which hands the
     * store's answer to the PurchasesUpdatedListener.
     */
    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!isReady()) {
            return BillingResults.SERVICE_DISCONNECTED;
        }
        // Only the first SkuDetails in the params is used to build the request, and its type picks
        // the SKU type.
        SkuDetails skuDetails = params.getSkuDetailsList().get(0);
        String skuType = skuDetails.getType();
        Callable buyIntentRequest;
        // Request choice: an old SKU means a replacement request, else any extra params means an
        // API version 6 request with the account id in its extras, else a plain request.
        if (params.getOldSku() != null) {
            buyIntentRequest = new ReplacementBuyIntentCallable(this, params, skuDetails);
        } else if (params.hasAnyParams()) {
            Bundle extras = new Bundle();
            extras.putString(BillingConstants.ACCOUNT_ID, params.getAccountId());
            // Buy intents with extras came with API version 6.
            buyIntentRequest = new BuyIntentCallable(this, 6, skuDetails, skuType, params, extras);
        } else {
            buyIntentRequest = new PlainBuyIntentCallable(this, skuDetails, skuType);
        }
        Bundle reply;
        try {
            // Blocks the calling thread for up to 5000 ms while the executor asks for the buy
            // intent.
            reply = (Bundle) executeSync(buyIntentRequest);
        } catch (Exception e) {
            BillingLogger.logError(TAG, "Exception while launching billing flow: " + e);
            // Unlike queryPurchases, a non-timeout failure here is reported as
            // SERVICE_DISCONNECTED rather than ERROR.
            return e instanceof TimeoutException ? BillingResults.SERVICE_TIMEOUT : BillingResults.SERVICE_DISCONNECTED;
        }
        int responseCode = BillingLogger.getResponseCodeFromBundle(reply, TAG);
        // The store's code and debug message are returned as they are; no activity is started.
        if (responseCode != BillingResponseCode.OK) {
            return BillingResult.newBuilder().setResponseCode(responseCode)
                    .setDebugMessage(BillingLogger.getDebugMessageFromBundle(reply, TAG)).build();
        }
        Intent intent = new Intent(activity, ProxyBillingActivity.class);
        intent.putExtra(BillingConstants.BUY_INTENT, reply.<PendingIntent>getParcelable(BillingConstants.BUY_INTENT));
        // The receiver gets the main handler, so the purchase answer the proxy activity sends back
        // is delivered on the main thread.
        intent.putExtra(BillingConstants.RESULT_RECEIVER, new PurchaseResultReceiver(this, mainHandler));
        activity.startActivity(intent);
        // OK only means the purchase screen was started; the purchase result arrives later through
        // the receiver.
        return BillingResults.OK;
    }

    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        if (!isReady()) {
            // The listener still gets the purchase token, so callers can match the answer to the
            // purchase.
            listener.onConsumeResponse(BillingResults.SERVICE_DISCONNECTED, params.getPurchaseToken());
            return;
        }
        // The consume runs on the executor; the second runnable is the fallback executeAsync
        // schedules after 30000 ms.
        executeAsync(new ConsumeCallable(this, params, listener), new ConsumeSuccessRunnable(this, listener, params));
    }

    /**
     * The service call of consumeAsync; the listener gets the result on the main thread.
     */
    void doConsume(ConsumeParams params, ConsumeResponseListener listener) {
        String purchaseToken = params.getPurchaseToken();
        try {
            int responseCode = service.consumePurchase(3, context.getPackageName(), purchaseToken);
            BillingResult result = BillingResult.newBuilder().setResponseCode(responseCode).build();
            // The runnable is chosen by the service's code, OK or not; either one carries the
            // token and the built result to the listener on the main thread.
            postOnMainThread(responseCode == BillingResponseCode.OK
                    ? new ConsumeSuccessLogRunnable(this, listener, result, purchaseToken)
                    : new ConsumeErrorRunnable(this, responseCode, listener, result, purchaseToken));
        } catch (Exception e) {
            // Any failure of the service call, a RemoteException included, is passed to the
            // listener on the main thread rather than thrown to the executor.
            postOnMainThread(new ConsumeExceptionRunnable(this, e, listener, purchaseToken));
        }
    }

    /**
     * The connection to the store's billing service: on connect it probes what the service
     * supports, then reports the setup result.
     */
    static final class ServiceConnection implements android.content.ServiceConnection {
        final BillingClientImpl client;
        /**
         * Guards cancelled, so the check and the listener call in onSetupFinished happen together.
         */
        final Object lock = new Object();
        /**
         * When true, the setup result is dropped instead of reported.
         */
        boolean cancelled;
        private final BillingClientStateListener stateListener;

        ServiceConnection(BillingClientImpl client, BillingClientStateListener stateListener) {
            this.client = client;
            this.stateListener = stateListener;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            BillingLogger.logInfo(TAG, "Billing service connected.");
            // The interface is stored before the support probe starts, since the probe talks to
            // the service through the client.
            client.service = BillingServiceStub.asInterface(binder);
            // The support probe runs off the main thread; if it is still running after 30000 ms,
            // the disconnect runnable is the fallback.
            client.executeAsync(new SupportCheckCallable(this), new ServiceDisconnectRunnable(this));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            BillingLogger.logError(TAG, "Billing service disconnected.");
            client.service = null;
            // Clearing both fields makes isReady false, so later calls answer SERVICE_DISCONNECTED
            // until a new connection.
            client.clientState = 0;
            stateListener.onBillingServiceDisconnected();
        }

        /**
         * Reports the result on the main thread, unless the connection was cancelled.
         */
        void onSetupFinished(BillingResult result) {
            client.postOnMainThread(() -> {
                // The check runs on the main thread under the lock, so cancelling before this runs
                // keeps the listener from being called.
                synchronized (lock) {
                    if (!cancelled) {
                        stateListener.onBillingSetupFinished(result);
                    }
                }
            });
        }
    }
}
