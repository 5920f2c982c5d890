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

    private final ExtractorSessionStore OooO00o;
    private final AssetPackStorage OooO0O0;
    private final ChunkStreamSource OooO0OO;

    /** The flag object is taken for the provider's constructor call; no step depends on it. */
    ExtractorTaskFinder(ExtractorSessionStore sessionStore, AssetPackStorage storage, ChunkStreamSource chunkSource, ScopedCleanupFlag flag) {
        this.OooO00o = sessionStore;
        this.OooO0O0 = storage;
        this.OooO0OO = chunkSource;
    }

    /**
     * Returns the next task, or null when no session has work until the store sends more data. A
     * failure carries the session's id.
     */
    final ExtractorTask findNextTask() {
        OooO00o.lock();
        try {
            for (ExtractorSession session : OooO00o.getSessions().values()) {
                // Only sessions that are downloading, waiting or transferring have steps left.
                if (AssetPackUtils.isInProgress(session.OooO0OO.OooO0OO)) {
                    ExtractorTask task = nextTask(session);
                    if (task != null) {
                        return task;
                    }
                }
            }
            return null;
        } finally {
            OooO00o.unlock();
        }
    }

    private ExtractorTask nextTask(ExtractorSession session) {
        try {
            return nextStep(session);
        } catch (IOException e) {
            throw new PackOperationException("Could not read the slice checkpoints.", e, session.OooO00o);
        }
    }

    private ExtractorTask nextStep(ExtractorSession session) throws IOException {
        int id = session.OooO00o;
        int appVersion = session.OooO0O0;
        String pack = session.OooO0OO.OooO00o;
        long version = session.OooO0OO.OooO0O0;
        for (SessionSlice slice : session.OooO0OO.OooO0o0) {
            String sliceId = slice.OooO00o;
            if (OooO0O0.getVerifiedSliceFile(pack, appVersion, version, sliceId).exists()) {
                continue;
            }
            if (!OooO0O0.getUnverifiedSliceFile(pack, appVersion, version, sliceId).exists()) {
                return new StartSliceDownloadTask(id, pack, appVersion, version, sliceId, slice.OooO0O0);
            }
            SliceMetadataManager checkpoints = new SliceMetadataManager(OooO0O0, pack, appVersion, version, sliceId);
            int chunk = checkpoints.getNextChunkIndex();
            if (chunk < 0) {
                return new VerifySliceTask(id, pack, appVersion, version, sliceId);
            }
            List<ChunkState> chunks = slice.OooO0Oo;
            // A chunk is taken only once the store says its data is there; until then the session
            // waits, and later slices wait for this one.
            if (chunk >= chunks.size() || !chunks.get(chunk).OooO00o) {
                return null;
            }
            if (chunk > 0) {
                SliceCheckpoint checkpoint = checkpoints.readCheckpoint();
                if (checkpoint.getFileExtractionStatus() == ChunkExtractor.INSIDE_TAIL) {
                    return new MoveTailChunkTask(id, pack, appVersion, version, chunks.size(),
                        checkpoint.getFileOffset(), chunk, sliceId, checkpoint.getRemainingBytes(),
                        OooO0OO.openChunk(id, pack, sliceId, chunk));
                }
            }
            return new ExtractChunkTask(id, pack, appVersion, version, sliceId, slice.OooO0o0, chunk, chunks.size(),
                slice.OooO0OO, slice.OooO0o, OooO0OO.openChunk(id, pack, sliceId, chunk));
        }
        return new MovePackFilesTask(id, pack, appVersion, version);
    }
}
