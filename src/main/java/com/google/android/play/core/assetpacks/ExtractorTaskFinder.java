package com.google.android.play.core.assetpacks;

import com.google.android.play.core.common.ScopedCleanupFlag;

import java.io.IOException;
import java.util.List;

/**
 * Picks the next step of the running sessions. Each slice of a session goes, in order: its
 * download is recorded with its hash, its chunks are extracted as their data arrives, and it is
 * verified. Once every slice of a session is verified, the pack's files are moved into place.
 */
final class ExtractorTaskFinder {

    private final ExtractorSessionStore sessionStore;
    private final AssetPackStorage storage;
    private final ChunkStreamSource chunkSource;

    /** The flag object is taken for the provider's constructor call; no step depends on it. */
    ExtractorTaskFinder(ExtractorSessionStore sessionStore, AssetPackStorage storage, ChunkStreamSource chunkSource, ScopedCleanupFlag flag) {
        this.sessionStore = sessionStore;
        this.storage = storage;
        this.chunkSource = chunkSource;
    }

    /**
     * Returns the next task, or null when no session has work until the store sends more data. A
     * failure carries the session's id.
     */
    final ExtractorTask findNextTask() {
        // The store's lock is held for the whole scan and released in the finally block, whether a
        // task, null or an exception comes out.
        sessionStore.lock();
        try {
            // Sessions are tried in the map's order, and the first one with a step wins, so each
            // call returns at most one task.
            for (ExtractorSession session : sessionStore.getSessions().values()) {
                // Only sessions that are downloading, waiting or transferring have steps left.
                if (AssetPackUtils.isInProgress(session.pack.status)) {
                    ExtractorTask task = nextTask(session);
                    if (task != null) {
                        return task;
                    }
                }
            }
            return null;
        } finally {
            sessionStore.unlock();
        }
    }

    private ExtractorTask nextTask(ExtractorSession session) {
        try {
            return nextStep(session);
        } catch (IOException e) {
            // Checkpoint read errors become an unchecked exception tagged with the session id, so
            // the caller knows which session failed.
            throw new PackOperationException("Could not read the slice checkpoints.", e, session.sessionId);
        }
    }

    private ExtractorTask nextStep(ExtractorSession session) throws IOException {
        int id = session.sessionId;
        int appVersion = session.appVersionCode;
        String pack = session.pack.name;
        long version = session.pack.version;
        // Slices are handled in list order; the first slice without a verified file decides the
        // step.
        for (SessionSlice slice : session.pack.slices) {
            String sliceId = slice.sliceId;
            // A verified file means this slice needs nothing more.
            if (storage.getVerifiedSliceFile(pack, appVersion, version, sliceId).exists()) {
                continue;
            }
            // With no unverified file yet, the first step is to record the download with the
            // slice's hash.
            if (!storage.getUnverifiedSliceFile(pack, appVersion, version, sliceId).exists()) {
                return new StartSliceDownloadTask(id, pack, appVersion, version, sliceId, slice.hash);
            }
            SliceMetadataManager checkpoints = new SliceMetadataManager(storage, pack, appVersion, version, sliceId);
            int chunk = checkpoints.getNextChunkIndex();
            // A negative index from the checkpoints leads to verification instead of extraction.
            if (chunk < 0) {
                return new VerifySliceTask(id, pack, appVersion, version, sliceId);
            }
            List<ChunkState> chunks = slice.chunks;
            // A chunk is taken only once the store says its data is there; until then the session
            // waits, and later slices wait for this one.
            if (chunk >= chunks.size() || !chunks.get(chunk).hasData) {
                return null;
            }
            // From the second chunk on, a checkpoint in status INSIDE_TAIL selects
            // MoveTailChunkTask with the saved file offset and remaining bytes.
            if (chunk > 0) {
                SliceCheckpoint checkpoint = checkpoints.readCheckpoint();
                if (checkpoint.getFileExtractionStatus() == ChunkExtractor.INSIDE_TAIL) {
                    return new MoveTailChunkTask(id, pack, appVersion, version, chunks.size(),
                        checkpoint.getFileOffset(), chunk, sliceId, checkpoint.getRemainingBytes(),
                        chunkSource.openChunk(id, pack, sliceId, chunk));
                }
            }
            return new ExtractChunkTask(id, pack, appVersion, version, sliceId, slice.compressionFormat, chunk, chunks.size(),
                slice.uncompressedSize, slice.patchFormat, chunkSource.openChunk(id, pack, sliceId, chunk));
        }
        // Reached only when every slice has a verified file.
        return new MovePackFilesTask(id, pack, appVersion, version);
    }
}
