/*
 * Runs BillingClient against a StoreBillingService that Robolectric gives as the binder for the
 * billing bind intent. Each test starts from a client whose setup returned OK. Helpers query
 * details, buy through ProxyBillingActivity and StorePurchaseActivity, and consume, each polling
 * the main looper until its listener has answered. The store's pay field decides whether a
 * purchase succeeds.
 */
package com.android.billingclient.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.android.vending.billing.StoreBillingService;
import com.android.vending.billing.StorePurchaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The billing client against the store's stand-in, called as GooglePayHelper calls it.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingClientTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Every list the purchases-updated listener receives, in order; buy returns the first, so a
     * second buy in one test would see the first purchase's list.
     */
    private final List<List<Purchase>> updates = new ArrayList<>();
    private StoreBillingService store;
    private BillingClient client;

    @Before
    public void connect() throws Exception {
        // Before each test, registers the default service and connects; a test that needs another
        // service calls connect or register again with it.
        connect(new StoreBillingService(app));
    }

    private void connect(StoreBillingService service) {
        register(service);
        client = connectedClient();
    }

    private void register(StoreBillingService service) {
        store = service;
        // Robolectric answers a bind to this package-qualified intent with the given binder; the
        // tests rely on a later registration taking the place of the earlier one.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(BillingConstants.BIND_ACTION).setPackage(BillingConstants.STORE_PACKAGE),
                new ComponentName(BillingConstants.STORE_PACKAGE, "StoreBillingService"), store);
    }

    private BillingClient connectedClient() {
        BillingClient billingClient = newClient();
        assertEquals(BillingClient.BillingResponseCode.OK, setUp(billingClient).getResponseCode());
        return billingClient;
    }

    private BillingClient newClient() {
        BillingClient.Builder builder = BillingClient.newBuilder(activity);
        builder.setListener((result, purchases) -> updates.add(purchases));
        builder.enablePendingPurchases();
        return builder.build();
    }

    private static BillingResult setUp(BillingClient billingClient) {
        BillingResult[] setup = new BillingResult[1];
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                setup[0] = result;
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
        await(() -> setup[0] != null);
        return setup[0];
    }

    private static void await(BooleanSupplier done) {
        // Up to 500 passes of idling the main looper and sleeping 10 ms, about five seconds; the
        // final assert fails the test if the condition never held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    private List<SkuDetails> details(String sku) {
        List<List<SkuDetails>> found = new ArrayList<>();
        // Asks for the product and an extra "xxx" id, and returns the listener's list as is: the
        // tests expect it empty when nothing matches and null when the service call fails.
        client.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(Arrays.asList(sku, "xxx")).setSkuType("inapp").build(),
                (result, list) -> found.add(list));
        await(() -> !found.isEmpty());
        return found.get(0);
    }

    /** Buys the product with account id 42 and answers the store's purchase screen. */
    private List<Purchase> buy(String sku) {
        // details(sku).get(0) throws for an unknown product, so buy needs a product the store
        // knows.
        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(details(sku).get(0)).setAccountId("42").build();
        assertEquals(0, client.launchBillingFlow(activity, params).getResponseCode());
        // launchBillingFlow starts ProxyBillingActivity; once that is created, the next started
        // intent is the store's purchase screen, which is built from it.
        ProxyBillingActivity proxy = Robolectric.buildActivity(ProxyBillingActivity.class, shadowOf(app).getNextStartedActivity()).create().get();
        Activity screen = Robolectric.buildActivity(StorePurchaseActivity.class, shadowOf(app).getNextStartedActivity()).create().get();
        // Feeds the purchase screen's result code and data back to the proxy under the request
        // code it used, as the system does when a screen returns.
        shadowOf(proxy).callOnActivityResult(shadowOf(proxy).getLastIntentSenderRequest().requestCode,
                shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        await(() -> !updates.isEmpty());
        return updates.get(0);
    }

    private BillingResult consume(String token) {
        List<BillingResult> results = new ArrayList<>();
        client.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(token).build(), (result, purchaseToken) -> results.add(result));
        await(() -> !results.isEmpty());
        return results.get(0);
    }

    @Test
    public void paidPurchaseReachesTheListenerAndIsConsumed() {
        // With pay set, the purchase screen reports a bought item, so the update holds one
        // purchase.
        store.pay = true;
        Purchase purchase = buy("gold_100").get(0);
        assertEquals("gold_100", purchase.getSku());
        // OooO00o returns the "42" that buy passed to setAccountId.
        assertEquals("42", purchase.getAccountIdentifiers().OooO00o());
        assertEquals(0, consume(purchase.getPurchaseToken()).getResponseCode());
    }

    @Test
    public void unpaidPurchaseGivesANullList() {
        // Without pay the listener is still called, but with a null list.
        assertNull(buy("gold_100"));
    }

    @Test
    public void unknownProductGetsNoDetails() {
        // The store knows neither "no_such_product" nor "xxx", so the list is empty rather than
        // null.
        assertTrue(details("no_such_product").isEmpty());
    }

    @Test
    public void failingServiceStillAnswersTheDetailsListener() throws Exception {
        connect(new StoreBillingService(app) {
            @Override
            public Bundle querySkuDetails(int version, String packageName, String type, Bundle extras) {
                // Throwing from the binder call makes the client answer the listener with a null
                // list instead of never calling it.
                throw new IllegalStateException("store failed");
            }
        });
        assertNull(details("gold_100"));
    }

    @Test
    public void inAppProbeFailingAfterSubscriptionsPassedFailsTheSetup() throws Exception {
        // Only register here, since connectedClient would reject the failed setup this test
        // expects.
        register(new StoreBillingService(app) {
            @Override
            public synchronized int isBillingSupported(int version, String packageName, String type) {
                // Only the in-app probe throws and subscriptions report OK, yet the setup as a
                // whole must fail.
                if ("inapp".equals(type)) {
                    throw new IllegalStateException("store failed");
                }
                return BillingClient.BillingResponseCode.OK;
            }
        });
        assertEquals(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE, setUp(newClient()).getResponseCode());
    }

    @Test
    public void purchaseLeftOwnedIsFoundAtConnect() {
        store.pay = true;
        String token = buy("gold_600").get(0).getPurchaseToken();
        // A fresh client on the same store finds the unconsumed purchase through queryPurchases.
        Purchase.PurchasesResult owned = connectedClient().queryPurchases("inapp");
        assertEquals(0, owned.getResponseCode());
        assertEquals(token, owned.getPurchasesList().get(0).getPurchaseToken());
    }

    @Test
    public void consumingAnUnknownTokenFails() {
        assertNotEquals(0, consume("unknown-token").getResponseCode());
    }
}
