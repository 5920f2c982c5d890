package com.google.android.play.core.assetpacks;

import app.review.binder.Supplier;

import java.io.IOException;

/**
 * Moves a chunk that lies wholly in a slice archive's tail (after its last entry) into the tail's
 * record as it is, and moves the slice checkpoint on.
 * <p>
 * The task's fields hold, in order: session id, pack, app version code, pack version, chunk count,
 * tail offset (length), chunk index, slice id (filePath), bytes left (remaining) and the chunk's
 * data.
 */
final class TailChunkMover {

    private final AssetPackStorage storage;
    private final Supplier<IAssetPackManager> manager;

    TailChunkMover(AssetPackStorage storage, Supplier<IAssetPackManager> manager) {
        this.storage = storage;
        this.manager = manager;
    }

    final void moveTailChunk(MoveTailChunkTask task) {
        SliceMetadataManager slice = new SliceMetadataManager(storage, task.packName, task.appVersionCode, task.packVersion, task.filePath);
        try {
            try {
                // Reading the checkpoint restores the record counter, so the tail record is found;
                // the tail goes on from the offset the checkpoint gave the task.
                slice.readCheckpoint();
                ChunkExtractor.copy(task.stream, slice.getRecordFile(), task.length);
            } finally {
                // The chunk stream is closed even when the copy or the checkpoint read fails.
                task.stream.close();
            }
            // The last chunk has index chunkCount - 1; with 4 chunks, index 3 saves status 4 and
            // indexes 0 to 2 save status 3.
            if (task.chunkIndex + 1 == task.chunkCount) {
                slice.saveCompletedCheckpoint(task.chunkIndex);
            } else {
                slice.saveTailCheckpoint(task.chunkIndex);
            }
        } catch (IOException e) {
            throw new PackOperationException(String.format("Could not move chunk %d of slice %s.", task.chunkIndex,
                task.filePath), e, task.sessionId);
        }
        // The manager is notified only after the checkpoint is saved; any I/O failure throws
        // before this point.
        manager.get().notifyChunkTransferred(task.sessionId, task.packName, task.filePath, task.chunkIndex);
    }
}
