/*
 * Connects a cocos2d-x JS game to Google Play Billing for one-off in-app products and reports each
 * payment outcome to a JS callback. init stores the activity and opens the billing connection;
 * once setup succeeds, purchases the client already holds are processed. startPay stores the
 * callback name and a request code, then looks up the product, which leads to the billing flow.
 * Purchases from either path are consumed, checked as JSON and sent to a verification server, and
 * JS receives 1 for success or 0 for any failed step. init must run before startPay, because the
 * billing client is only built during init.
 */
package com.games.GameLib;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.cocos2dx.javascript.AppActivity;
import org.json.JSONException;

public class GooglePayHelper {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static GooglePayHelper instance;

    private static String logTag = "GooglePay";

    /**
     * Static and set only by init; it is used both to build the client and to launch the purchase
     * screen.
     */
    private static AppActivity activity;

    /**
     * Null until init runs startConnection; every query, launch and consume goes through it.
     */
    private BillingClient billingClient;

    /**
     * Taken from startPay's first argument and sent as the account id in text form, so 42 becomes
     * "42".
     */
    private int requestCode;

    /**
     * reportResult always uses the name from the latest startPay, so purchases restored when the
     * connection opens are reported to the last registered callback.
     */
    private static String callbackName;

    // 支付回调
    private PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        /**
         * @param result 购买结果
         * @param purchases 购买订单列表
         */
        @Override
        public void onPurchasesUpdated(final BillingResult result, List<Purchase> purchases) {
            Log.v(logTag, "onPurchasesUpdated");
            // A null list counts as a failed payment; the response code itself is not read. A
            // non-null but empty list reports nothing.
            if (purchases == null) {
                reportResult(0);
            }
            else {
                // Each purchase goes through its own consume, so several purchases call the JS
                // callback several times.
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase, false);
                }
            }
        }
    };

    // 查询购买结果
    private void queryPurchases() {
        // This query is synchronous and returns the in-app purchases the client already holds,
        // such as items left unconsumed from an earlier session.
        final Purchase.PurchasesResult queryPurchase = billingClient.queryPurchases("inapp");
        Log.e(logTag, "queryPurchase code = " +  queryPurchase.getResponseCode() + " getPurchasesList = " + queryPurchase.getPurchasesList());
        // A response code of 0 means OK; purchases are handled only in that case and only when the
        // list is not empty.
        if ((queryPurchase.getResponseCode() == 0) && (!queryPurchase.getPurchasesList().isEmpty())) {
            for (Purchase purchase : queryPurchase.getPurchasesList()) {
                handlePurchase(purchase, false);
            }
        }
    }

    // 开启支付连接
    private void startConnection() {
        final BillingClient.Builder newBuilder = BillingClient.newBuilder(activity);
        // The listener and enablePendingPurchases must be set before build, because the built
        // client keeps this configuration.
        newBuilder.setListener(purchasesUpdatedListener);
        newBuilder.enablePendingPurchases();
        billingClient = newBuilder.build();
        // Setup finishes asynchronously, so owned purchases are queried only after an OK result.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                if (result.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                    queryPurchases();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    // 开启支付流程
    private void launchBillingFlow(SkuDetails skuDetails) {
        Log.v(logTag, "doPay skuDetails = " + skuDetails.toString());
        final BillingFlowParams.Builder billingFlowParamsBuilder = BillingFlowParams.newBuilder();
        billingFlowParamsBuilder.setSkuDetails(skuDetails);
        // The request code goes along as the account id and is later read back from the purchase's
        // account identifiers for verification.
        billingFlowParamsBuilder.setAccountId("" + requestCode);
        final BillingFlowParams billingFlowParams = billingFlowParamsBuilder.build();
        int code = billingClient.launchBillingFlow(activity, billingFlowParams).getResponseCode();
        // A non-zero code means the purchase screen did not open, which is reported as a failure.
        // On success the outcome arrives later through purchasesUpdatedListener.
        if (code !=  0) {
            Log.v(logTag, "onSkuDetailsResponse code = " + code);
            reportResult(0);
        }
    }

    // 查询商品信息
    private void querySkuDetails(final String sku) {
        // The query sends the requested id together with a fixed second id; only the entry
        // matching the requested id is ever used.
        final List<String> skuList = new ArrayList<>();
        skuList.add(sku);
        skuList.add("xxx");
        final SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setSkuType("inapp");
        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener(){
            @Override
            public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> skuDetailsList) {
                Log.e(logTag, "onSkuDetailsResponse code = " + result.getResponseCode() + " ,  msg = " + result.getDebugMessage() + " , skuDetailsList = " + skuDetailsList);
                if (skuDetailsList == null || skuDetailsList.isEmpty()) {
                    reportResult(0);
                    return;
                } else {
                    SkuDetails skuDetails = null;
                    // If more than one entry matches, the last match wins; if none matches, 0 is
                    // reported.
                    for (SkuDetails detail : skuDetailsList) {
                        Log.v(logTag, "onSkuDetailsResponse skuDetails = " + detail.toString());
                        if (sku.equals(detail.getSku())) {
                            skuDetails = detail;
                        }
                    }

                    if (skuDetails != null) {
                        launchBillingFlow(skuDetails);
                    } else {
                        reportResult(0);
                    }
                }
            }
        });
    }

    // 处理支付结果
    private void handlePurchase(final Purchase purchase, final Boolean isConsume) {
        final BillingClient bc = billingClient;
        final ConsumeParams.Builder builder = ConsumeParams.newBuilder();
        builder.setPurchaseToken(purchase.getPurchaseToken());
        // Consuming lets the same product be bought again. The outcome arrives asynchronously, and
        // only then is a result reported.
        bc.consumeAsync(builder.build(), new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(final BillingResult result, final String purchaseToken) {
                Log.e(logTag, "onConsumeResponse code = " + result.getResponseCode() + " ,  msg = " + result.getDebugMessage() + " , purchaseToken = " + purchaseToken);
                if (result.getResponseCode() == 0) {
                    try {
                        // 校验订单数据是否为合法 JSON
                        new PurchaseHistoryRecord(purchase.getOriginalJson(), purchase.getSignature());
                    } catch (JSONException e) {
                        Log.v(logTag, "PurchaseHistoryRecord failed " + e.getMessage());
                        reportResult(0);
                        return;
                    }

                    // Verification runs on its own thread, so 1 is reported right away without
                    // waiting for the server's answer.
                    verifyOrder(purchase.getAccountIdentifiers().OooO00o(), purchase.getPurchaseToken(), purchase.getSku());
                    reportResult(1);
                } else {
                    reportResult(0);
                }
            }
        });
    }

    /**
     * 1 means success and 0 means failure. The method is static so that the anonymous listeners
     * can call it directly.
     */
    public static void reportResult(int nResult) {
        Log.v(logTag, "nResult : " + nResult);
        JsCallbackBridge.invokeCallback(callbackName, nResult);
    }

    public static GooglePayHelper getInstance() {
        if (null == instance)
        {
            instance = new GooglePayHelper();
        }
        return instance;
    }

    // init
    public void init(AppActivity ac){
        // The activity must be stored before startConnection, because the builder and later
        // purchase launches use it.
        activity = ac;
        startConnection();
    }

    /**
     * Always returns true because the real outcome comes later through the callback. The callback
     * name and request code must be stored before the query starts, since the asynchronous
     * responses read them.
     */
    public boolean startPay(int nDlWidth, int nDlHeight, String pointItem, String callbackMethod)
    {
        callbackName = callbackMethod;
        requestCode = nDlWidth;
        querySkuDetails(pointItem);
        return true;
    }

    // verify order
    private void verifyOrder(final String userId, final String token, final String productId) {
        // A new thread is started for every call because Android forbids network requests on the
        // main thread.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                Log.v(logTag, "verifyOrder " + token);
                HttpPost http = new HttpPost("https://payments.example:8088/google/verify");
                List<NameValuePair> pairs = new ArrayList<NameValuePair>();
                pairs.add(new BasicNameValuePair("UserID", userId));
                pairs.add(new BasicNameValuePair("Token", token));
                pairs.add(new BasicNameValuePair("ProductId", productId));
                // The partner id comes from JsbGame and is sent together with the purchase fields
                // as UTF-8 form data.
                pairs.add(new BasicNameValuePair("PartnerId", JsbGame.getPartnerID()));
                try {
                    http.setEntity(new UrlEncodedFormEntity(pairs,"UTF-8"));
                    HttpResponse rsp = new DefaultHttpClient().execute(http);
                    // Only an HTTP 200 body is read, and it is just logged. Other status codes and
                    // exceptions are logged too, and none of them changes the result already
                    // reported.
                    if (rsp.getStatusLine().getStatusCode()==HttpStatus.SC_OK) {
                        String res = EntityUtils.toString(rsp.getEntity(), "UTF-8");
                        Log.v(logTag, "verifyOrder result:" + res);
                        
                    } else {
                        Log.v(logTag, "verifyOrder failed StatusCode:" + rsp.getStatusLine().getStatusCode());
                    }
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        t.start();
    }
}
