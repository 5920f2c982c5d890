package com.google.android.play.core.assetpacks;

import android.content.Intent;
import android.os.Bundle;

import app.review.binder.BundleKeys;
import app.review.binder.LogHelper;
import app.review.binder.Supplier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Stores and manages the state of the extractor sessions.
 */
final class ExtractorSessionStore {

    private static final LogHelper logger =
        new LogHelper("ExtractorSessionStoreView");

    /**
     * Storage of the pack files.
     */
    private final AssetPackStorage storage;

    /**
     * Notifier for session changes.
     */
    private final Supplier<IAssetPackManager> manager;

    /**
     * Told about each pack that is cancelled or reaches a terminal state.
     */
    private final PackProgressTracker progressTracker;

    /**
     * Executor for state dispatches.
     */
    private final Supplier<Executor> executor;

    /**
     * Active sessions by session id.
     */
    private final Map<Integer, ExtractorSession> sessions;

    /**
     * Lock guarding the session state.
     */
    private final ReentrantLock lock;

    /**
     * Returns the latest session for each of the given pack names.
     *
     * The resulting object maps the name of the Pack to a session state.
     */
    private final Map<String, ExtractorSession> getLatestSessionsUnderLock(List<String> packNames) {
        // The lock is reentrant, so this also works while the lock is already held, as in
        // completePack under CompletePackOperation.
        return (Map<String, ExtractorSession>) runUnderLock(new LatestSessionsQuery(this, packNames, null));
    }

    /**
     * Reads the map without locking. An unknown id throws with that id attached, so the result is
     * never null.
     */
    private final ExtractorSession getSession(int sessionId) {
        ExtractorSession session = sessions.get(Integer.valueOf(sessionId));
        if (session == null) {
            throw new PackOperationException(
                String.format("Could not find session %d while trying to get it", Integer.valueOf(
                    sessionId)), sessionId);
        }
        return session;
    }

    /**
     * Runs an operation locked under a reentrant lock.
     */
    private final <T> T runUnderLock(SessionStoreOperation<T> action) {
        // The lock is taken inside the try, so if lock() failed, the finally block would unlock a
        // lock that is not held.
        try {
            lock();
            return action.OooO00o();
        } finally {
            unlock();
        }
    }

    /**
     * Returns the name of the Pack in the bundle.
     */
    private static String getPackName(Bundle bundle) {
        // getStringArrayList returns null when the key is absent.
        List<String> packNames = bundle.getStringArrayList("pack_names");
        // Only the first pack name counts; a bundle with no pack names is rejected.
        if (packNames == null || packNames.isEmpty()) {
            throw new PackOperationException("Session without pack received.");
        }
        return packNames.get(0);
    }

    /**
     * Returns the list, or an empty list for null.
     */
    private static <T> List<T> orEmpty(List<T> maybeList) {
        // A non-null list is returned as is. The empty list is immutable, so callers only iterate
        // it.
        return maybeList == null ? Collections.<T>emptyList() : maybeList;
    }

    ExtractorSessionStore(
        AssetPackStorage storage,
        Supplier<IAssetPackManager> manager,
        PackProgressTracker progressTracker,
        Supplier<Executor> executorProvider) {
        this.storage = storage;
        this.manager = manager;
        this.progressTracker = progressTracker;
        this.executor = executorProvider;
        // HashMap is not thread-safe; reads and writes go through the lock below.
        sessions = new HashMap<>();
        // Reentrant, so locked operations can nest; applyUpdate calls removeSessionUnderLock while
        // already holding it.
        lock = new ReentrantLock();
    }

    /**
     * Returns the session with the highest session id for each of the given pack names.
     *
     * The resulting object maps the name of the Pack to a session state.
     */
    final Map getLatestSessions(List packNames) {
        // Takes no lock itself. Example: sessions 3 and 7 for pack "a" give {"a": session 7}.
        Map<String, ExtractorSession> snapshot = new HashMap<>();
        for (ExtractorSession sessionData : sessions.values()) {
            String packName = sessionData.pack.name;
            if (packNames.contains(packName)) {
                ExtractorSession latestSession = snapshot.get(packName);
                // A missing entry counts as id -1, so any session id of 0 or more replaces it and
                // the highest id wins.
                if ((latestSession == null ? -1 : latestSession.sessionId) < sessionData.sessionId) {
                    snapshot.put(packName, sessionData);
                }
            }
        }
        return snapshot;
    }

    /**
     * Acquires the lock.
     */
    final void lock() {
        lock.lock();
    }

    /**
     * Releases the lock.
     */
    final void unlock() {
        // ReentrantLock.unlock throws IllegalMonitorStateException if the calling thread does not
        // hold the lock.
        lock.unlock();
    }

    /**
     * Returns all the known sessions that are tracked by this store.
     */
    final Map<Integer, ExtractorSession> getSessions() {
        // The live map is returned, not a copy; callers must hold the lock while reading or
        // changing it.
        return sessions;
    }

    final boolean applyUpdateUnderLock(Bundle bundle) {
        // Unboxes applyUpdate's result: false only for a bundle without a session id.
        return ((Boolean) runUnderLock(new SessionUpdateOperation(this, bundle, null))).booleanValue();
    }

    final void completePackUnderLock(String packName, int sessionId, long packVersion) {
        // The three values reach completePack in the same order.
        runUnderLock(new CompletePackOperation(this, packName, sessionId, packVersion));
    }

    final boolean isSessionStatusCurrentUnderLock(Bundle bundle) {
        return ((Boolean) runUnderLock(new SessionUpdateOperation(this, bundle))).booleanValue();
    }

    /**
     * Removes the session under the lock.
     *
     * @param sessionId The session to remove.
     */
    final void removeSessionUnderLock(int sessionId) {
        runUnderLock(new SessionEndOperation(this, sessionId));
    }

    /**
     * Cancels the given packs where their latest session allows it.
     *
     * @param packNames The packs to cancel.
     * @return The status of each pack, 8 for packs without a session.
     */
    final Map cancelPacks(List packNames) {
        Map<String, ExtractorSession> packs = getLatestSessionsUnderLock(packNames);
        Map<String, Integer> states = new HashMap<>();
        for (String packName : (List<String>) packNames) {
            ExtractorSession pack = packs.get(packName);
            int status;
            if (pack == null) {
                status = 8;
            } else {
                // Only statuses that allow cancelling are changed to 6; the others are reported as
                // they are.
                if (AssetPackUtils.isCancellable(pack.pack.status)) {
                    try {
                        // The status is set before dispatch, so it stays 6 even if the dispatch
                        // then throws.
                        pack.pack.status = 6;
                        // The dispatch runs on the executor. Only the store exception is caught,
                        // so an executor that rejects the task still stops this method.
                        executor.get().execute(new RemoveSessionRunnable(this, pack));
                        // Runs once the removal is queued, not once it has run.
                        progressTracker.resetProgress(packName);
                    } catch (PackOperationException e) {
                        logger.warn("Session %d with pack %s does not exist, no need to cancel.", Integer.valueOf(pack.sessionId), packName);
                    }
                }
                status = pack.pack.status;
            }
            states.put(packName, status);
        }
        return states;
    }

    /**
     * Checks a bundle against the session state. Returns false if the session is cancelled or
     * the bundle's status is not a valid transition from the stored status, otherwise true.
     */
    final Boolean isSessionStatusCurrent(Bundle bundle) {
        final Boolean FALSE = Boolean.FALSE;
        final Boolean TRUE = Boolean.TRUE;
        // getInt returns 0 for a missing key, so a bundle without "session_id" is treated like id
        // 0.
        int sessionId = bundle.getInt("session_id");
        // Session id 0 means the bundle has no session, so it is always accepted.
        if (sessionId == 0) return TRUE;

        // Updates for sessions this store does not know are accepted.
        if (!sessions.containsKey(Integer.valueOf(sessionId))) return TRUE;

        ExtractorSession packState = sessions.get(Integer.valueOf(sessionId));
        // A cancelled session (status 6) rejects every later update.
        if (packState.pack.status == 6) return FALSE;

        // The status key uses the bundle's first pack name. A missing status reads as 0.
        int updatedPackStatus = bundle.getInt(
            BundleKeys.packKey("status", getPackName(bundle)));
        return !AssetPackUtils.isStaleUpdate(packState.pack.status, updatedPackStatus);
    }

    /**
     * Registers a state update from a bundle: updates a known session, or adds a new one.
     */
    final Boolean applyUpdate(Bundle bundle) {
        // A missing "session_id" also reads as 0.
        int sessionId = bundle.getInt("session_id");
        // A bundle with no session id is not registered at all.
        if (sessionId == 0) return Boolean.FALSE;

        if (sessions.containsKey(Integer.valueOf(sessionId))) {
            ExtractorSession packState = getSession(sessionId);

            // Here the key uses the stored pack name, not the bundle's pack names.
            int updatedStatus = bundle.getInt(
                BundleKeys.packKey("status", packState.pack.name));
            // A stale update is not stored. Instead, the notification for the stored status is
            // sent again.
            if (AssetPackUtils.isStaleUpdate(packState.pack.status, updatedStatus)) {
                logger.debug("Found stale update for session %s with status %d.", Integer.valueOf(sessionId),
                    Integer.valueOf(packState.pack.status));
                SessionPack packInfo = packState.pack;
                String packName = packInfo.name;
                int state = packInfo.status;

                // Repeat the notification for the stored state.
                if (state == 4) {
                    manager.get().notifyModuleCompleted(sessionId, packName);
                } else if (state == 5) {
                    manager.get().notifySessionFailed(sessionId);
                } else if (state == 6) {
                    manager.get().cancelDownloads(Arrays.asList(packName));
                }
            } else {
                // The new status is stored before the terminal check, so removal sees the terminal
                // status.
                packState.pack.status = updatedStatus;
                // A terminal status removes the session, and then the pack is reported.
                if (AssetPackUtils.isTerminal(updatedStatus)) {
                    // Nested lock use; this works because the lock is reentrant.
                    removeSessionUnderLock(sessionId);
                    progressTracker.resetProgress(packState.pack.name);
                } else {
                    // Only slices already stored are updated; extra slices in the bundle are
                    // ignored.
                    Iterator<SessionSlice> sliceIterator = packState.pack.slices.iterator();
                    String packName = packState.pack.name;
                    while (sliceIterator.hasNext()) {
                        SessionSlice sliceState = sliceIterator.next();
                        String sliceId = sliceState.sliceId;
                        String intentKey = BundleKeys.sliceKey("chunk_intents", packName, sliceId);

                        List<Intent> chunkIntents = bundle.getParcelableArrayList(intentKey);
                        if (chunkIntents != null) {
                            // Flags are only set here, never cleared, so a later update without an
                            // intent keeps hasData true.
                            for (int i = 0; i < chunkIntents.size(); i++) {
                                if (chunkIntents.get(i) != null && (
                                     (Intent) chunkIntents.get(i)).getData() != null) {
                                    // Intents are matched to chunks by position. An index past the
                                    // stored chunk list throws.
                                    sliceState.chunks.get(i).hasData = true;
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Throws when the bundle has no pack names, before anything is stored.
            String packName = getPackName(bundle);
            // Missing long values read as 0.
            long packVersionCode = bundle.getLong(
                BundleKeys.packKey("pack_version", packName));
            int updateStatus = bundle.getInt(BundleKeys.packKey("status", packName));
            long totalBytes = bundle.getLong(
                    BundleKeys.packKey("total_bytes_to_download", packName));

            ArrayList<String> sliceIds =
                    bundle.getStringArrayList(BundleKeys.packKey("slice_ids", packName));

            List<SessionSlice> slices = new ArrayList<>();
            // A missing slice list gives a pack with no slices.
            Iterator idIterator = orEmpty(sliceIds).iterator();
            while (idIterator.hasNext()) {
                String identifier = (String) idIterator.next();
                String intentKey = BundleKeys.sliceKey("chunk_intents", packName, identifier);

                ArrayList<Intent> chunkIntents = bundle.getParcelableArrayList(intentKey);
                List<ChunkState> chunks = new ArrayList<>();
                Iterator<Intent> chunkIterator = orEmpty(chunkIntents).iterator();
                while (chunkIterator.hasNext()) {
                    Intent intent = chunkIterator.next();
                    // A chunk counts as having data when its intent is not null. Later updates
                    // instead check the intent's data URI.
                    chunks.add(new ChunkState(intent != null));
                }

                String hashKey = BundleKeys.sliceKey("uncompressed_hash_sha256", packName, identifier);
                String sizeKey = BundleKeys.sliceKey("uncompressed_size", packName, identifier);
                String patchKey = BundleKeys.sliceKey("patch_format", packName, identifier);
                String hash = bundle.getString(hashKey);
                long uncompressedSize = bundle.getLong(sizeKey);

                // A missing patch format reads as 0, which means the compression format is read.
                int patchFormat = bundle.getInt(patchKey, 0);
                // The compression format is only read for slices without a patch format.
                SessionSlice slice = new SessionSlice(
                        identifier, hash, uncompressedSize, chunks,
                        patchFormat == 0
                                ? bundle.getInt(BundleKeys.sliceKey("compression_format", packName, identifier), 0)
                                : 0,
                        patchFormat);
                slices.add(slice);
            }

            // A missing app version code reads as 0.
            ExtractorSession packState = new ExtractorSession(sessionId, bundle.getInt("app_version_code"),
                new SessionPack(packName, packVersionCode, updateStatus, totalBytes, slices));
            // An existing entry for this id is overwritten.
            sessions.put(Integer.valueOf(sessionId), packState);
        }
        // Also true for stale updates, which are not stored.
        return Boolean.TRUE;
    }

    /**
     * Completes a pack in storage and sets its status to 4.
     *
     * @param packName The pack to complete.
     * @param sessionId The associated session.
     * @param packVersion The associated pack version.
     */
    final void completePack(String packName, int sessionId, long packVersion) {
        // Nested lock use under CompletePackOperation; allowed by the reentrant lock.
        Map<String, ExtractorSession> pastSessionsForPack = getLatestSessionsUnderLock(Arrays.asList(packName));
        ExtractorSession session = pastSessionsForPack.get(packName);
        // A pack without a session, or whose session has ended (cancelled, say), is not completed;
        // its storage and status are left as they are.
        if (session == null || AssetPackUtils.isTerminal(session.pack.status)) {
            throw new PackOperationException(String.format("Could not find pack %s while trying to complete it", packName));
        }

        // Storage is changed first, so if this throws, the status stays as it was.
        storage.removeTempPack(packName, sessionId, packVersion);
        session.pack.status = 4;
    }

    /**
     * Removes the session's pack data from storage; only sessions in a terminal state can be
     * removed.
     */
    final void removeSession(int sessionId) {
        // Throws for an unknown id, before any storage call.
        ExtractorSession sessionData = getSession(sessionId);
        // Sessions that are still running keep their stored data.
        if (!AssetPackUtils.isTerminal(sessionData.pack.status)) {
            throw new PackOperationException(String.format(
                "Could not safely delete session %d because it is not in a terminal state.", Integer.valueOf(
                    sessionId)), sessionId);
        }

        SessionPack packInfo = sessionData.pack;
        String packName = packInfo.name;
        storage.removeTempPack(packName, sessionData.appVersionCode, packInfo.version);

        // Statuses 5 (failed) and 6 (cancelled) get a second storage call on top of the one every
        // terminal session gets.
        if (sessionData.pack.status == 5 || sessionData.pack.status == 6) {
            storage.removePackDir(packName, sessionData.appVersionCode, packInfo.version);
        }
    }

    /**
     * Sets the session's status to 5.
     */
    final void markSessionFailed(int sessionId) {
        // No status check: this overwrites any status, 4 or 6 included. An unknown id throws.
        getSession(sessionId).pack.status = 5;
    }

    /**
     * Sets the session's status to 5 under the lock.
     */
    final void markSessionFailedUnderLock(int sessionId) {
        // The byte-array constructor of SessionEndOperation picks the mark-failed mode.
        runUnderLock(new SessionEndOperation(this, sessionId, null));
    }

}
