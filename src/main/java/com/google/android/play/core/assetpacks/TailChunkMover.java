package com.google.android.play.core.assetpacks;

import app.review.binder.Supplier;

import java.io.IOException;

/**
 * Moves a chunk that lies wholly in a slice archive's tail (after its last entry) into the tail's
 * record as it is, and moves the slice checkpoint on.
 * <p>
 * The task's fields hold, in order: session id, pack, app version code (sliceIndex), pack version
 * (offset), chunk count, tail offset (length), chunk index (status), slice id (filePath), bytes
 * left (remaining) and the chunk's data.
 */
final class TailChunkMover {

    private final AssetPackStorage OooO00o;
    private final Supplier<IAssetPackManager> OooO0O0;

    TailChunkMover(AssetPackStorage storage, Supplier<IAssetPackManager> manager) {
        this.OooO00o = storage;
        this.OooO0O0 = manager;
    }

    final void moveTailChunk(MoveTailChunkTask task) {
        SliceMetadataManager slice = new SliceMetadataManager(OooO00o, task.OooO0O0, task.sliceIndex, task.offset, task.filePath);
        try {
            try {
                // Reading the checkpoint restores the record counter, so the tail record is found;
                // the tail goes on from the offset the checkpoint gave the task.
                slice.readCheckpoint();
                ChunkExtractor.copy(task.stream, slice.getRecordFile(), task.length);
            } finally {
                task.stream.close();
            }
            if (task.status + 1 == task.chunkCount) {
                slice.saveCompletedCheckpoint(task.status);
            } else {
                slice.saveTailCheckpoint(task.status);
            }
        } catch (IOException e) {
            throw new PackOperationException(String.format("Could not move chunk %d of slice %s.", task.status,
                task.filePath), e, task.OooO00o);
        }
        OooO0O0.get().notifyChunkTransferred(task.OooO00o, task.OooO0O0, task.filePath, task.status);
    }
}
