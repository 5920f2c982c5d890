package com.google.android.play.core.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.ResultReceiver;

/**
 * Starts a store confirmation intent for a result, hands the result to the ResultReceiver it was
 * given, and finishes.
 */
public class PlayCoreDialogWrapperActivity extends Activity {
    /**
     * Extra holding the PendingIntent to start; ReviewInfoCallback reads the same
     * "confirmation_intent" key from the store's reply.
     */
    public static final String EXTRA_CONFIRMATION_INTENT = "confirmation_intent";
    public static final String EXTRA_RESULT_RECEIVER = "result_receiver";

    private ResultReceiver resultReceiver;

    /** Makes sure this activity is enabled in the app's package. */
    public static void enableComponent(Context context) {
        // DONT_KILL_APP keeps the calling process running while the component state changes.
        context.getPackageManager().setComponentEnabledSetting(
                new ComponentName(context.getPackageName(), PlayCoreDialogWrapperActivity.class.getName()),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the early return so a recreated activity can still deliver its result.
        resultReceiver = getIntent().getParcelableExtra(EXTRA_RESULT_RECEIVER);
        // A recreated activity already started the confirmation; it only waits for its result.
        if (savedInstanceState != null) {
            return;
        }
        PendingIntent confirmation = getIntent().getParcelableExtra(EXTRA_CONFIRMATION_INTENT);
        try {
            // Request code 0, with no fill-in intent or flags; the result comes back to
            // onActivityResult.
            startIntentSenderForResult(confirmation.getIntentSender(), 0, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            // A PendingIntent that can no longer be sent counts as canceled, so the receiver still
            // hears back and the activity finishes.
            onActivityResult(0, RESULT_CANCELED, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the extras of the result are passed on; the result code goes through unchanged.
        resultReceiver.send(resultCode, data == null ? null : data.getExtras());
        finish();
    }
}
