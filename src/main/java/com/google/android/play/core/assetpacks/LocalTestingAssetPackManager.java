package com.google.android.play.core.assetpacks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import app.review.binder.BundleKeys;
import app.review.binder.LogHelper;
import app.review.binder.Supplier;
import app.tasks.Task;
import app.tasks.Tasks;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The manager used when the app's meta-data names a local testing folder: it serves the packs
 * found in that folder in place of the store. Each file {@code <pack>-<slice>.apk} there is one
 * slice of a pack, handed over as a single chunk. Sessions go to the listener registry as the
 * store's updates would, so the extractor installs the packs the usual way.
 */
final class LocalTestingAssetPackManager implements IAssetPackManager {

    private static final LogHelper LOGGER = new LogHelper("LocalTestingAssetPackManager");

    /** The version every local pack has: the folder holds one version of each pack. */
    static final long LOCAL_PACK_VERSION = 1;
    /** The error code of a failed local session: an internal error. */
    static final int INTERNAL_ERROR = -100;
    static final int TRANSFERRING = 3;
    static final int COMPLETED = 4;
    static final int FAILED = 5;
    static final int CANCELED = 6;

    private final File localTestingDir;
    private final AssetPackListenerRegistry registry;
    private final Context context;
    private final PackageVersionCache versionCache;
    private final PackProgressTracker progressTracker;
    private final Supplier<Executor> executor;
    /** Session ids start at 1; 0 means a bundle without a session. */
    private final AtomicInteger lastSessionId = new AtomicInteger();
    /** The running local session of each pack. */
    private final Map<String, Integer> runningSessions = new HashMap<>();

    LocalTestingAssetPackManager(File localTestingDir, AssetPackListenerRegistry registry, PackProgressTracker tracker, Context context,
            PackageVersionCache versionCache, Supplier<Executor> executor) {
        this.localTestingDir = localTestingDir;
        this.registry = registry;
        this.context = context;
        this.versionCache = versionCache;
        this.progressTracker = tracker;
        this.executor = executor;
    }

    /** Starts a session for each local pack that is neither installed at the local version nor running. */
    @Override
    public synchronized Task<List<String>> syncPacks(Map<String, Long> packVersionMap) {
        List<String> packs = new ArrayList<>();
        try {
            // The listing keeps only .apk names with a '-' after the first character, so the pack
            // name below is never empty.
            for (File file : listFiles(null)) {
                // The pack name is the text before the first '-'; for example, "maps-base.apk"
                // gives "maps".
                String pack = file.getName().substring(0, file.getName().indexOf('-'));
                // Several slice files share a pack, so each pack is counted and started only once.
                if (packs.contains(pack)) {
                    continue;
                }
                packs.add(pack);
                Long installed = packVersionMap.get(pack);
                // A session starts when the pack is missing or at another version, and no session
                // is running for it.
                if ((installed == null || installed != LOCAL_PACK_VERSION) && !runningSessions.containsKey(pack)) {
                    startSession(pack);
                }
            }
        } catch (IOException | NoSuchAlgorithmException e) {
            // One failure ends the whole sync; sessions already started keep running, and no pack
            // list is returned.
            return Tasks.forException(e);
        }
        return Tasks.forResult(packs);
    }

    @Override
    public Task<ParcelFileDescriptor> getChunkFileDescriptor(int sessionId, String moduleName, String sliceId,
                                                             int chunk) {
        // Uses the same name pattern the slice files are listed by.
        File file = new File(localTestingDir, moduleName + "-" + sliceId + ".apk");
        try {
            // Each slice file is handed over as one chunk, so only index 0 exists.
            if (chunk != 0) {
                throw new IOException(String.format("Slice %s has a single chunk, not %d.", sliceId, chunk));
            }
            return Tasks.forResult(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
        } catch (IOException e) {
            return Tasks.forException(new PackOperationException("Local slice cannot be opened.", e, sessionId));
        }
    }

    @Override
    public void notifyChunkTransferred(int sessionId, String packName, String sliceId, int chunk) {
        // No session state changes here; completion comes through notifyModuleCompleted.
        LOGGER.info("Chunk %d of slice %s transferred (session %d).", chunk, sliceId, sessionId);
    }

    @Override
    public synchronized void notifyModuleCompleted(int sessionId, String moduleName) {
        finish(moduleName, sessionId, COMPLETED, 0);
    }

    @Override
    public synchronized void notifySessionFailed(int sessionId) {
        // A copy is iterated because finish removes entries. finish ends only the packs whose
        // running id equals sessionId.
        for (String pack : new ArrayList<>(runningSessions.keySet())) {
            finish(pack, sessionId, FAILED, INTERNAL_ERROR);
        }
    }

    @Override
    public synchronized void cancelDownloads(List<String> assetPackNames) {
        for (String pack : assetPackNames) {
            Integer sessionId = runningSessions.get(pack);
            if (sessionId != null) {
                // Packs with no running session are skipped.
                finish(pack, sessionId, CANCELED, 0);
            }
        }
    }

    /** Nothing runs outside the app while testing locally, so there is nothing to keep alive. */
    @Override
    public void keepAlive() {
        LOGGER.debug("Keep alive is not needed for local testing.");
    }

    private List<File> listFiles(String pack) {
        // With no pack given, any .apk file with a '-' after its first character is listed;
        // otherwise PackSliceFileFilter chooses the files.
        File[] files = localTestingDir.listFiles(pack == null ? (dir, name) -> name.endsWith(".apk") && name.indexOf('-') > 0
            : new PackSliceFileFilter(pack));
        // listFiles gives null when the folder is missing or cannot be read, and that is treated
        // as no files.
        List<File> list = files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
        // Sorting by name keeps slice ids and totals in a stable order.
        Collections.sort(list);
        return list;
    }

    private void startSession(String pack) throws IOException, NoSuchAlgorithmException {
        // incrementAndGet makes the first id 1, leaving 0 unused.
        int sessionId = lastSessionId.incrementAndGet();
        Bundle bundle = bundle(sessionId, pack, TRANSFERRING);
        ArrayList<String> sliceIds = new ArrayList<>();
        long total = 0;
        for (File file : listFiles(pack)) {
            // The slice id lies between the pack's '-' and ".apk"; for pack "maps",
            // "maps-base.apk" gives "base".
            String sliceId = file.getName().substring(pack.length() + 1, file.getName().length() - 4);
            sliceIds.add(sliceId);
            total += file.length();
            ArrayList<Intent> chunks = new ArrayList<>();
            chunks.add(new Intent().setData(Uri.fromFile(file)));
            bundle.putParcelableArrayList(BundleKeys.sliceKey("chunk_intents", pack, sliceId), chunks);
            // The file is the uncompressed slice, so its own hash is the expected one.
            bundle.putString(BundleKeys.sliceKey("uncompressed_hash_sha256", pack, sliceId),
                AssetPackUtils.hashFiles(Collections.singletonList(file)));
            bundle.putLong(BundleKeys.sliceKey("uncompressed_size", pack, sliceId), file.length());
        }
        bundle.putStringArrayList(BundleKeys.packKey("slice_ids", pack), sliceIds);
        bundle.putLong(BundleKeys.packKey("total_bytes_to_download", pack), total);
        // Downloaded bytes equal the total because local files need no download; the session
        // starts fully transferred.
        bundle.putLong(BundleKeys.packKey(BundleKeys.BYTES_DOWNLOADED, pack), total);
        // Registered before the update goes out, so later completion or failure reports for this
        // id find it.
        runningSessions.put(pack, sessionId);
        // A new session's transfer starts from nothing.
        progressTracker.resetProgress(pack);
        deliver(bundle);
    }

    /** Ends a running session once; a later call for it finds nothing, so updates do not repeat. */
    private void finish(String pack, int sessionId, int status, int errorCode) {
        Integer running = runningSessions.get(pack);
        // A report for an older session of the same pack is ignored.
        if (running == null || running != sessionId) {
            return;
        }
        runningSessions.remove(pack);
        Bundle bundle = bundle(sessionId, pack, status);
        // 0 for completion and cancellation, INTERNAL_ERROR for failure.
        bundle.putInt("error_code", errorCode);
        deliver(bundle);
    }

    private Bundle bundle(int sessionId, String pack, int status) {
        Bundle bundle = new Bundle();
        bundle.putInt("session_id", sessionId);
        bundle.putStringArrayList("pack_names", new ArrayList<>(Collections.singletonList(pack)));
        bundle.putInt("app_version_code", versionCache.getVersionCode());
        bundle.putInt(BundleKeys.packKey("status", pack), status);
        bundle.putLong(BundleKeys.packKey("pack_version", pack), LOCAL_PACK_VERSION);
        return bundle;
    }

    /** Hands the update to the registry as the store's broadcast would. */
    private void deliver(Bundle bundle) {
        Intent intent = new Intent("com.google.android.play.core.assetpacks.receiver.ACTION_SESSION_UPDATE")
            .putExtra("com.google.android.play.core.assetpacks.receiver.EXTRA_SESSION_STATE", bundle);
        // The registry call is passed to the supplied executor instead of being made here
        // directly.
        executor.get().execute(() -> registry.onReceive(context, intent));
    }
}
