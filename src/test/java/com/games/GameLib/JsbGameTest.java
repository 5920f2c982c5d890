/*
 * Drives JsbGame's static calls the way the script does, with AppActivity started by Console and
 * the store services registered by Console.registerStores. Calls that answer the script do so by
 * evaluating js_native_cb strings, which the tests read from
 * Cocos2dxJavascriptJavaBridge.evaluated. Console.settle lets pending work run. Console.answer
 * gives an opened screen's outcome as a result code and key=value strings.
 */
package com.games.GameLib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.android.vending.billing.StoreBillingService;
import com.google.android.play.core.review.ReviewServiceClient;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.FutureTask;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Console;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The bridge's jobs as the game runs them: AppActivity started with the store's stand-ins, the
 * script's calls to JsbGame, and the console playing the device's part.
 */
@RunWith(RobolectricTestRunner.class)
public class JsbGameTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Console device = new Console();
    private StoreBillingService store;
    private AppActivity activity;

    @Before
    public void setUp() throws Exception {
        store = Console.registerStores(app);
        activity = device.start();
        // The evaluated list is static, so it is cleared before each test and then holds only that
        // test's scripts.
        Cocos2dxJavascriptJavaBridge.evaluated.clear();
    }

    /**
     * The scripts handed to the engine once the device has settled with at least count of them,
     * or after ten seconds: the store's stand-ins answer on threads of their own.
     */
    private List<String> scripts(int count) throws InterruptedException {
        // Ten-second deadline; the loop settles at least once, even when count is already met.
        long end = System.currentTimeMillis() + 10000;
        do {
            device.settle();
        } while (Cocos2dxJavascriptJavaBridge.evaluated.size() < count && System.currentTimeMillis() < end);
        return Cocos2dxJavascriptJavaBridge.evaluated;
    }

    @Test
    public void startAsksUngrantedPermissionsOnly() {
        // On start, the activity asks for storage and camera permissions together, since none of
        // them is granted yet.
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        JsbGame.requestPermissions(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO));
        // CAMERA is granted now, so only RECORD_AUDIO is asked for.
        assertArrayEquals(new String[] {Manifest.permission.RECORD_AUDIO}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        JsbGame.requestPermission(Manifest.permission.CAMERA);
        // Asking for a permission that is already granted starts no new request, so the last
        // request is unchanged.
        assertArrayEquals(new String[] {Manifest.permission.RECORD_AUDIO}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void deviceAndPackageFacts() {
        assertEquals(Build.MODEL, JsbGame.getAndroidDeviceName());
        assertEquals("1", JsbGame.getVersionCode());
        // The partner id is read from the application meta-data key "qudao", set here to 7 and
        // returned as a string.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putInt("qudao", 7);
        assertEquals("7", JsbGame.getPartnerID());
    }

    @Test
    public void callPhoneAndSendEmailOpenTheDialerAndTheMailApp() {
        JsbGame.callPhone("12345");
        Intent dial = shadowOf(app).getNextStartedActivity();
        // Action and data are joined into one string so that a single assert checks both.
        assertEquals(Intent.ACTION_DIAL + " tel:12345", dial.getAction() + " " + dial.getDataString());
        JsbGame.sendEmail("a@b.com");
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO + " mailto:a@b.com", mail.getAction() + " " + mail.getDataString());
    }

    @Test
    public void copyZoneGivesTheScriptTheTextJustSet() throws Exception {
        for (String text : Arrays.asList("hello there", "second text")) {
            JsbGame.setCopyZoneString(text);
            // The read runs on the GL thread through runOnGLThread, and idleGLThread drains that
            // thread so get returns without blocking.
            FutureTask<String> read = new FutureTask<>(JsbGame::getCopyZoneString);
            activity.runOnGLThread(read);
            Console.idleGLThread();
            assertEquals(text, read.get());
        }
    }

    @Test
    public void imeiIsOneUuidKeptInPrefs() {
        String id = JsbGame.getIMEI();
        // Parsing the id and printing it back gives the same string, which shows it is a canonical
        // UUID.
        assertEquals(id, UUID.fromString(id).toString());
        assertEquals(id, JsbGame.getIMEI());
        // The id is kept under "my_uuid" in the "Database" preferences, so repeated calls return
        // the same one.
        assertEquals(id, app.getSharedPreferences("Database", Context.MODE_PRIVATE).getString("my_uuid", null));
    }

    @Test
    public void facebookLoginGivesTheProfileOrEmptyStrings() throws Exception {
        JsbGame.facebookLogin("cbL");
        device.settle();
        // Profile answer given as key=value extras; the script sees the id prefixed with "fb." and
        // the apostrophe in the name escaped for its string literal.
        device.answer(Activity.RESULT_OK, Arrays.asList("id=123", "name=Ann O'Hara", "picture=http://x/p.jpg", "gender=female"));
        device.settle();
        JsbGame.facebookLogin("cbL2");
        device.settle();
        // A cancelled login answers with four empty strings.
        device.answer(Activity.RESULT_CANCELED, Collections.emptyList());
        assertEquals(Arrays.asList("js_native_cb('cbL', 'fb.123', 'Ann O\\'Hara', 'http://x/p.jpg', 'female', undefined)",
                "js_native_cb('cbL2', '', '', '', '', undefined)"), scripts(2));
    }

    @Test
    public void facebookShareAnswersOneOrZero() throws Exception {
        JsbGame.facebookShare("a quote", "title", "description", "http://x/", "cbS");
        device.settle();
        device.answer(Activity.RESULT_OK, Collections.emptyList());
        device.settle();
        JsbGame.facebookShare("a quote", "title", "description", "http://x/", "cbS2");
        device.settle();
        device.answer(Activity.RESULT_CANCELED, Collections.emptyList());
        assertEquals(Arrays.asList("js_native_cb('cbS', 1, undefined)", "js_native_cb('cbS2', 0, undefined)"), scripts(2));
    }

    @Test
    public void googlePayAnswersOneOnlyWhenPaid() throws Exception {
        JsbGame.googlePay(7, 0, "gold_100", "cbP");
        // Each scripts call waits for that purchase's answer, so the store is still unpaid for the
        // first two purchases.
        scripts(1);
        // An unknown product answers 0, just as an unpaid one does.
        JsbGame.googlePay(8, 0, "no_such_product", "cbP2");
        scripts(2);
        // Set only now, so only the third purchase is paid and answers 1.
        store.pay = true;
        JsbGame.googlePay(9, 0, "gold_100", "cbP3");
        assertEquals(Arrays.asList("js_native_cb('cbP', 0, undefined)", "js_native_cb('cbP2', 0, undefined)",
                "js_native_cb('cbP3', 1, undefined)"), scripts(3));
    }

    @Test
    public void googleReviewAnswersOneOrZeroWhenTheBindIsRefused() throws Exception {
        JsbGame.showGoogleReview("cbR");
        // The first review request binds and answers "1"; the review answer is a quoted string,
        // unlike the numbers that pay and share return.
        scripts(1);
        // Robolectric now refuses binds to the review action, so the second request answers "0".
        shadowOf(app).declareActionUnbindable(ReviewServiceClient.BIND_ACTION);
        JsbGame.showGoogleReview("cbR2");
        assertEquals(Arrays.asList("js_native_cb('cbR', '1', undefined)", "js_native_cb('cbR2', '0', undefined)"), scripts(2));
    }

    @Test
    public void testReturnCallAnswersUnlessTheNameIsEmpty() throws Exception {
        JsbGame.testReturnCall("cbT");
        // An empty callback name produces no script, so only one script is awaited.
        JsbGame.testReturnCall("");
        assertEquals(Arrays.asList("js_native_cb('cbT', 'testReturnCall', undefined)"), scripts(1));
    }
}
