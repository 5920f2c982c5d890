package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import app.review.play.core.common.binder.AssetModuleService;
import com.android.billingclient.api.BillingConstants;
import com.android.vending.billing.StoreBillingService;
import com.games.GameLib.JsbGame;
import com.google.android.play.core.review.ReviewServiceClient;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import store.assetpacks.AssetModuleServiceStandIn;
import store.review.ReviewServiceStandIn;

/**
 * The console: runs AppActivity under Robolectric and plays the engine's and the device's part.
 * Not run by the test phase; start it with
 *     mvn -q test -Dtest=Console -Dcalls=examples/calls.txt
 * Each line of the calls file is one of
 *     JsbGame.<method> <args...>          calls the static method on the GL thread, as the engine's bridge does
 *     answer <resultCode> [key=value...]  answers the screen that waits for a result
 *     grant <permission>                  grants the permission
 *     store.pack <pack> <version> <dir>   offers the pack to the store's asset-delivery stand-in
 *     start <service class>               creates, starts and binds the app's service, and runs until
 *                                         the asset store runs no session; prints what it heard
 *     files <dir>                         lists the files under that folder of the app's filesDir
 * After each line it runs the main looper and the GL thread until idle, launches the activities
 * that were started, hands each result back to the activity that asked for it, and prints each
 * started intent, each permission request and each "js:" line. The device's permission dialog
 * answers at once, granting what grant lines granted before.
 */
@RunWith(RobolectricTestRunner.class)
public class Console {
    /**
     * A quoted word keeps its spaces and loses its quotes; otherwise a word is a run of
     * non-spaces.
     */
    private static final Pattern WORD = Pattern.compile("\"([^\"]*)\"|(\\S+)");

    private final Application app = RuntimeEnvironment.getApplication();
    /** The running activities, the top one first. */
    private final Deque<Screen> screens = new ArrayDeque<>();
    /** The requests to start an intent sender for a result that a launched activity already answers. */
    private final List<ShadowActivity.IntentSenderRequest> sendersLaunched = new ArrayList<>();
    private AssetModuleServiceStandIn assets;
    /** How many of the lines the asset store heard are printed. */
    private int assetLinesShown;

    private static class Screen {
        final ActivityController<? extends Activity> controller;
        final Activity caller;
        /** The code its result goes back under, or -1 when nobody waits for it. */
        final int requestCode;

        Screen(ActivityController<? extends Activity> controller, Activity caller, int requestCode) {
            this.controller = controller;
            this.caller = caller;
            this.requestCode = requestCode;
        }
    }

    @Test
    public void run() throws Exception {
        // The stores are registered before the game starts, so binds made at launch find them.
        registerStores(app);
        assets = registerAssetStore(app);
        start();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "examples/calls.txt")))) {
            List<String> words = new ArrayList<>();
            for (Matcher m = WORD.matcher(line); m.find(); ) {
                words.add(m.group(1) != null ? m.group(1) : m.group(2));
            }
            // Blank lines and lines starting with "#" are skipped without echo.
            if (words.isEmpty() || words.get(0).startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            try {
                run(words.get(0), words.subList(1, words.size()));
            } catch (RuntimeException e) {
                System.out.println("bad line: " + e);
            }
            settle();
        }
    }

    /**
     * Registers the store's stand-ins for the bind intents the code uses: the billing service, and
     * the review service of an installed store app. Returns the billing stand-in, whose pay only a
     * test sets.
     */
    public static StoreBillingService registerStores(Application app) throws Exception {
        StoreBillingService billing = new StoreBillingService(app);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(BillingConstants.BIND_ACTION).setPackage(BillingConstants.STORE_PACKAGE),
                new ComponentName(BillingConstants.STORE_PACKAGE, StoreBillingService.class.getName()), billing);
        PackageInfo store = new PackageInfo();
        store.packageName = ReviewServiceClient.STORE_PACKAGE;
        shadowOf(app.getPackageManager()).installPackage(store);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(ReviewServiceClient.bindIntent(),
                new ComponentName(ReviewServiceClient.STORE_PACKAGE, ReviewServiceStandIn.class.getName()), new ReviewServiceStandIn(app));
        return billing;
    }

    /** Registers a new asset-delivery stand-in of the store for the asset-module bind intent, and returns it. */
    public static AssetModuleServiceStandIn registerAssetStore(Application app) {
        AssetModuleServiceStandIn assets = new AssetModuleServiceStandIn(app);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(AssetModuleService.BIND_ACTION).setPackage(AssetModuleService.BIND_PACKAGE),
                new ComponentName(AssetModuleService.BIND_PACKAGE, AssetModuleServiceStandIn.class.getName()), assets);
        return assets;
    }

    /** Builds AppActivity through its lifecycle, as the launcher starts the game. */
    public AppActivity start() throws InterruptedException {
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();
        // The game is the root screen: nobody waits for its result.
        screens.push(new Screen(game, null, -1));
        settle();
        return game.get();
    }

    private void run(String command, List<String> args) throws Exception {
        if (command.startsWith("JsbGame.")) {
            call(command.substring("JsbGame.".length()), args);
            return;
        }
        switch (command) {
            case "answer":
                answer(Integer.parseInt(args.get(0)), args.subList(1, args.size()));
                break;
            case "grant":
                shadowOf(app).grantPermissions(args.get(0));
                break;
            case "store.pack":
                assets.offer(args.get(0), Long.parseLong(args.get(1)), new File(args.get(2)));
                break;
            case "start":
                Robolectric.buildService(Class.forName(args.get(0)).asSubclass(Service.class)).create().startCommand(0, 1).bind();
                settleAssets();
                break;
            case "files":
                // The walk's stream is closed by the try; a missing folder throws, and the line is
                // reported as bad.
                try (Stream<Path> files = Files.walk(new File(app.getFilesDir(), args.get(0)).toPath())) {
                    files.filter(Files::isRegularFile).forEach(file -> System.out.println(app.getFilesDir().toPath().relativize(file)));
                }
                break;
            default:
                System.out.println("unknown line");
        }
    }

    /** Finds the method by name and argument count among those the script can call, and runs it on the GL thread. */
    private void call(String name, List<String> args) {
        // The first public static method matching the name and argument count wins; getMethods
        // gives no fixed order among overloads.
        for (Method method : JsbGame.class.getMethods()) {
            if (method.getName().equals(name) && Modifier.isStatic(method.getModifiers())
                    && method.getParameterCount() == args.size()) {
                Object[] values = new Object[args.size()];
                for (int i = 0; i < values.length; i++) {
                    // Only int, float and boolean are converted; any other parameter gets the raw
                    // string, and a type mismatch is printed as thrown.
                    values[i] = scriptValue(method.getParameterTypes()[i], args.get(i));
                }
                // A one-element array carries the result out of the posted lambda.
                Object[] returned = new Object[1];
                new Handler(Cocos2dxActivity.getGLLooper()).post(() -> {
                    try {
                        returned[0] = method.invoke(null, values);
                    } catch (InvocationTargetException e) {
                        returned[0] = e.getCause();
                    } catch (ReflectiveOperationException | RuntimeException e) {
                        returned[0] = e;
                    }
                });
                // The result is read only after the GL thread has run the posted call.
                idleGLThread();
                if (returned[0] instanceof Throwable) {
                    System.out.println("throws: " + returned[0]);
                } else if (method.getReturnType() != void.class) {
                    System.out.println("returns: " + returned[0]);
                }
                return;
            }
        }
        System.out.println("no such method");
    }

    private static Object scriptValue(Class<?> type, String text) {
        if (type == int.class) {
            return Integer.parseInt(text);
        } else if (type == float.class) {
            return Float.parseFloat(text);
        } else if (type == boolean.class) {
            return Boolean.parseBoolean(text);
        }
        return text;
    }

    /** Answers the top screen that waits for a result, with the pairs as string extras. */
    public void answer(int resultCode, List<String> pairs) {
        Intent data = new Intent();
        for (String pair : pairs) {
            // The limit of 2 lets a value contain "="; a pair without "=" throws, and the line is
            // reported as bad.
            String[] keyValue = pair.split("=", 2);
            data.putExtra(keyValue[0], keyValue[1]);
        }
        // The iteration runs from the top screen down, because push adds at the head.
        for (Screen screen : screens) {
            Activity activity = screen.controller.get();
            if (screen.requestCode >= 0 && !activity.isFinishing()) {
                activity.setResult(resultCode, data);
                activity.finish();
                return;
            }
        }
        System.out.println("no screen waits for a result");
    }

    /**
     * Runs the GL thread until it has done what was posted to it, running the main looper
     * meanwhile: a call may wait for the UI thread, which on a device runs by itself.
     */
    public static void idleGLThread() {
        CountDownLatch done = new CountDownLatch(1);
        // The handler runs messages in order, so the count drops once everything posted before it
        // has run.
        new Handler(Cocos2dxActivity.getGLLooper()).post(done::countDown);
        // Spins without a limit; if the GL thread never reaches the latch, this never returns.
        while (done.getCount() > 0) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Runs the main looper and the GL thread, and launches and returns, until that has found
     * nothing to do for a while: the store's binders answer on threads of their own.
     */
    public void settle() throws InterruptedException {
        Looper gl = Cocos2dxActivity.getGLLooper();
        // Ends after 20 quiet rounds in a row of 10 ms each, about 200 ms; any work resets the
        // counter to -1, so it restarts at 0.
        for (int quiet = 0; quiet < 20; quiet++) {
            boolean busy = !shadowOf(gl).isIdle() || !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(gl).idle();
            shadowOf(Looper.getMainLooper()).idle();
            // The non-short-circuit "|" makes launches and results both run in every round.
            if (busy | launchStarted() | returnResults()) {
                quiet = -1;
            } else {
                Thread.sleep(10);
            }
        }
    }

    /**
     * Settles until the asset store runs no session and hears nothing new, at most 50 times, and
     * prints what it heard.
     */
    private void settleAssets() throws InterruptedException {
        // Starting heard at -1 forces at least one round; this stops after 50 rounds, or after a
        // round that heard nothing new with the store idle.
        for (int round = 0, heard = -1; round < 50 && (heard != assets.heard.size() || !assets.isIdle()); round++) {
            heard = assets.heard.size();
            settle();
        }
        // The counter persists across start lines, so only lines heard since the last print are
        // printed.
        for (; assetLinesShown < assets.heard.size(); assetLinesShown++) {
            System.out.println("store heard: " + assets.heard.get(assetLinesShown));
        }
    }

    private boolean launchStarted() {
        Activity top = screens.getFirst().controller.get();
        List<ShadowActivity.IntentForResult> forResult = new ArrayList<>();
        // Only the top activity's for-result starts are collected; they supply the request codes
        // below.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(top).getNextStartedActivityForResult()) != null; ) {
            forResult.add(started);
        }
        List<Intent> started = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            started.add(0, intent);  // the shadow gives the latest first
        }
        for (Intent intent : started) {
            // Permission requests are answered in place and never become screens.
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                answerPermissions(top, intent);
                continue;
            }
            System.out.println("started: action=" + intent.getAction() + " data=" + intent.getDataString()
                    + " component=" + (intent.getComponent() == null ? null : intent.getComponent().getClassName())
                    + " extras=" + intent.getExtras());
            Class<? extends Activity> activity = activityClass(intent);
            if (activity != null) {
                // The new screen records the top activity as the one its result goes back to.
                screens.push(new Screen(Robolectric.buildActivity(activity, intent).setup(), top, requestCode(top, intent, forResult)));
            }
        }
        return !started.isEmpty();
    }

    /** The code the caller started the intent for a result under, itself or through an intent sender; -1 if none. */
    private int requestCode(Activity caller, Intent intent, List<ShadowActivity.IntentForResult> forResult) {
        for (ShadowActivity.IntentForResult started : forResult) {
            // filterEquals ignores extras, so two starts that differ only in extras match the
            // first one.
            if (started.intent.filterEquals(intent)) {
                return started.requestCode;
            }
        }
        // Only the last intent sender request counts, and each is matched once, so a later start
        // cannot take the same code.
        ShadowActivity.IntentSenderRequest sender = shadowOf(caller).getLastIntentSenderRequest();
        if (sender != null && !sendersLaunched.contains(sender)) {
            sendersLaunched.add(sender);
            return sender.requestCode;
        }
        return -1;
    }

    /** Plays the device's permission dialog: it answers at once with each permission's state, as set by grant lines. */
    private void answerPermissions(Activity caller, Intent request) {
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        List<String> answers = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            // The answer reflects what earlier grant lines granted.
            results[i] = app.checkSelfPermission(names[i]);
            answers.add(names[i] + (results[i] == PackageManager.PERMISSION_GRANTED ? " granted" : " denied"));
        }
        System.out.println("permissions requested (code " + shadowOf(caller).getLastRequestedPermission().requestCode + "): " + answers);
        // The result takes the form of the system dialog's answer: the names with one result per
        // name.
        shadowOf(caller).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    /** The activity an intent names, of the app or of a stand-in; null for one outside (a dialer, a mail app). */
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // A null means an implicit intent or a class outside the app; such a start is printed
            // but gets no screen.
            return intent.getComponent() == null ? null
                    : Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private boolean returnResults() {
        for (Screen screen : screens) {
            Activity activity = screen.controller.get();
            if (activity.isFinishing()) {
                // Removing while iterating is sound only because the loop returns right after.
                screens.remove(screen);
                // The finished screen is taken down before its result reaches the caller.
                screen.controller.pause().stop().destroy();
                if (screen.requestCode >= 0) {
                    int resultCode = shadowOf(activity).getResultCode();
                    Intent data = shadowOf(activity).getResultIntent();
                    System.out.println("result " + resultCode + " " + (data == null ? null : data.getExtras())
                            + " to " + screen.caller.getClass().getSimpleName());
                    shadowOf(screen.caller).callOnActivityResult(screen.requestCode, resultCode, data);
                }
                // One screen per call; returning true makes settle run another round for the rest.
                return true;
            }
        }
        return false;
    }
}
