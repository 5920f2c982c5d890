/*
 * Stand-in for the store's purchase screen (stubs/), started through the buy intent of
 * StoreBillingService. It shows nothing: it answers at once for the stand-in, cancelled unless a
 * test's own call has set StoreBillingService.pay.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.billingclient.api.BillingConstants;

public class StorePurchaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent answer = StoreBillingService.current.purchase(getIntent());
        setResult(answer.getIntExtra(BillingConstants.RESPONSE_CODE, -1) == 0 ? RESULT_OK : RESULT_CANCELED, answer);
        finish();
    }
}
