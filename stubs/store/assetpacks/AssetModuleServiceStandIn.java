/*
 * Stand-in for the store's asset-delivery service, which this machine lacks. An in-process binder
 * for AssetModuleService: it holds the packs it is given (a folder with one archive
 * <pack>-<slice>.apk per slice, the layout of the local testing folder), announces a session for a
 * pack with the ACTION_SESSION_UPDATE broadcast that the app's session store reads, serves the
 * slices' chunks through getChunkFileDescriptor and records in `heard` what the app tells it.
 * Register it for the asset-module bind intent (README).
 */
package store.assetpacks;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.util.Base64;

import app.review.binder.AssetModuleCallback;
import app.review.binder.BundleKeys;
import app.review.play.core.common.binder.AssetModuleService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public final class AssetModuleServiceStandIn extends Binder implements AssetModuleService {
    /** The bytes of a slice served as one chunk; the last chunk takes the rest. */
    private static final int CHUNK_SIZE = 64 * 1024;
    private static final int TRANSFERRING = 3;
    private static final int COMPLETED = 4;
    private static final int FAILED = 5;
    private static final int INTERNAL_ERROR = -100;

    private final Context context;
    private final Map<String, Long> versions = new HashMap<>();
    private final Map<String, File> folders = new HashMap<>();
    /** The pack of each session that has not ended yet. */
    private final Map<Integer, String> running = new HashMap<>();
    private int lastSession;
    /** What the app told the store, one line a call. */
    public final List<String> heard = Collections.synchronizedList(new ArrayList<>());

    public AssetModuleServiceStandIn(Context context) {
        this.context = context;
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /** Offers the pack at the version from now on; the next sync that finds the app without it announces it. */
    public synchronized void offer(String pack, long version, File folder) {
        versions.put(pack, version);
        folders.put(pack, folder);
    }

    /** Whether every session it announced has ended. */
    public synchronized boolean isIdle() {
        return running.isEmpty();
    }

    /** Starts a session that hands the whole pack over, and announces it; returns the session id. */
    public synchronized int announce(String pack) throws IOException {
        int sessionId = ++lastSession;
        running.put(sessionId, pack);
        // The store moves through pending and downloading first. Here a session starts at
        // transferring, with every byte already counted as downloaded.
        Bundle state = state(sessionId, pack, TRANSFERRING);
        ArrayList<String> sliceIds = new ArrayList<>();
        long total = 0;
        for (File slice : slices(pack)) {
            String sliceId = slice.getName().substring(pack.length() + 1, slice.getName().length() - 4);
            sliceIds.add(sliceId);
            total += slice.length();
            ArrayList<Intent> chunks = new ArrayList<>();
            for (long offset = 0; offset == 0 || offset < slice.length(); offset += CHUNK_SIZE) {
                chunks.add(new Intent().setData(Uri.fromFile(slice)));
            }
            state.putParcelableArrayList(BundleKeys.sliceKey("chunk_intents", pack, sliceId), chunks);
            state.putString(BundleKeys.sliceKey("uncompressed_hash_sha256", pack, sliceId), sha256(slice));
            state.putLong(BundleKeys.sliceKey("uncompressed_size", pack, sliceId), slice.length());
        }
        state.putStringArrayList(BundleKeys.packKey("slice_ids", pack), sliceIds);
        state.putLong(BundleKeys.packKey("total_bytes_to_download", pack), total);
        state.putLong(BundleKeys.packKey(BundleKeys.BYTES_DOWNLOADED, pack), total);
        broadcast(state);
        return sessionId;
    }

    private List<File> slices(String pack) {
        File[] files = folders.get(pack).listFiles((dir, name) -> name.startsWith(pack + "-") && name.endsWith(".apk"));
        List<File> slices = files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
        Collections.sort(slices);
        return slices;
    }

    private static String sha256(File file) throws IOException {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(Files.readAllBytes(file.toPath()));
            return Base64.encodeToString(digest, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    private Bundle state(int sessionId, String pack, int status) {
        Bundle state = new Bundle();
        state.putInt("session_id", sessionId);
        state.putStringArrayList("pack_names", new ArrayList<>(Collections.singletonList(pack)));
        try {
            state.putInt("app_version_code",
                context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        state.putInt(BundleKeys.packKey("status", pack), status);
        state.putLong(BundleKeys.packKey("pack_version", pack), versions.get(pack));
        return state;
    }

    private void broadcast(Bundle state) {
        context.sendBroadcast(new Intent("com.google.android.play.core.assetpacks.receiver.ACTION_SESSION_UPDATE")
            .putExtra("com.google.android.play.core.assetpacks.receiver.EXTRA_SESSION_STATE", state)
            .setPackage(context.getPackageName()));
    }

    /** Ends a running session with a final state. */
    private void end(int sessionId, int status, int errorCode) {
        String pack = running.remove(sessionId);
        if (pack != null) {
            Bundle state = state(sessionId, pack, status);
            state.putInt("error_code", errorCode);
            broadcast(state);
        }
    }

    /**
     * Answers with the offered packs that the app has at an older version or not at all, and
     * announces a session for each of them that has none yet.
     */
    @Override
    public synchronized void syncPacks(String packageName, Bundle packVersions, AssetModuleCallback callback) {
        heard.add("syncPacks " + new TreeSet<>(packVersions.keySet()));
        ArrayList<Bundle> packs = new ArrayList<>();
        for (String pack : versions.keySet()) {
            if (packVersions.getLong(pack, -1) >= versions.get(pack)) {
                continue;
            }
            Bundle listed = new Bundle();
            listed.putString(KEY_MODULE_NAME, pack);
            packs.add(listed);
            if (!running.containsValue(pack)) {
                try {
                    announce(pack);
                } catch (IOException e) {
                    heard.add("cannot announce " + pack + ": " + e);
                }
            }
        }
        callback.onStatusList(packs);
    }

    @Override
    public synchronized void cancelDownloads(String packageName, List<Bundle> packs, Bundle options,
                                             AssetModuleCallback callback) {
        // Unlike the store, nothing is cancelled here. Running sessions stay open, and the packs
        // come back as given.
        List<String> names = new ArrayList<>();
        for (Bundle pack : packs) {
            names.add(pack.getString(KEY_MODULE_NAME));
        }
        heard.add("cancelDownloads " + names);
        callback.onStatusList(new ArrayList<>(packs));
    }

    @Override
    public void notifyChunkTransferred(String packageName, Bundle chunk, Bundle options, AssetModuleCallback callback) {
        heard.add(String.format("chunkTransferred %d %s %s %d", chunk.getInt("session_id"),
            chunk.getString(KEY_MODULE_NAME), chunk.getString(KEY_SLICE_ID), chunk.getInt(KEY_CHUNK_NUMBER)));
        callback.onChunkUpdate(chunk);
    }

    @Override
    public synchronized void notifyModuleCompleted(String packageName, Bundle module, Bundle options, AssetModuleCallback callback) {
        heard.add(String.format("moduleCompleted %d %s", module.getInt("session_id"), module.getString(KEY_MODULE_NAME)));
        end(module.getInt("session_id"), COMPLETED, 0);
        callback.onPackFinished(module);
    }

    @Override
    public synchronized void notifySessionFailed(String packageName, Bundle session, Bundle options, AssetModuleCallback callback) {
        heard.add("sessionFailed " + session.getInt("session_id"));
        end(session.getInt("session_id"), FAILED, INTERNAL_ERROR);
        callback.onPackUpdate(session);
    }

    /** Nothing runs in the store that needs the app to stay, so keeping alive is never asked again. */
    @Override
    public void keepAlive(String packageName, Bundle options, AssetModuleCallback callback) {
        Bundle answer = new Bundle();
        answer.putBoolean("keep_alive", false);
        callback.onInfoResult(answer, new Bundle());
    }

    /** Answers with a descriptor over a copy of the chunk's bytes, or with an error for an unknown chunk. */
    @Override
    public synchronized void getChunkFileDescriptor(String packageName, Bundle chunk, Bundle options, AssetModuleCallback callback) {
        String pack = chunk.getString(KEY_MODULE_NAME);
        File slice = new File(folders.get(pack), pack + "-" + chunk.getString(KEY_SLICE_ID) + ".apk");
        long offset = (long) chunk.getInt(KEY_CHUNK_NUMBER) * CHUNK_SIZE;
        try (RandomAccessFile in = new RandomAccessFile(slice, "r")) {
            byte[] bytes = new byte[(int) Math.max(0, Math.min(CHUNK_SIZE, in.length() - offset))];
            in.seek(offset);
            in.readFully(bytes);
            File copy = File.createTempFile("chunk", ".dat");
            copy.deleteOnExit();
            try (FileOutputStream out = new FileOutputStream(copy)) {
                out.write(bytes);
            }
            Bundle answer = new Bundle();
            answer.putParcelable("chunk_file_descriptor", ParcelFileDescriptor.open(copy, ParcelFileDescriptor.MODE_READ_ONLY));
            callback.onFileResult(answer, new Bundle());
        } catch (IOException e) {
            Bundle error = new Bundle();
            error.putInt("error_code", INTERNAL_ERROR);
            callback.onFailure(error, new Bundle());
        }
    }
}
