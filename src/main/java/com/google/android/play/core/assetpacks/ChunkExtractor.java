package com.google.android.play.core.assetpacks;

import app.review.binder.Supplier;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.SequenceInputStream;

/**
 * Extracts one chunk of a slice archive. Stored files go into the pack's temporary files folder;
 * their local headers, and whole records of the other entries and of the archive's tail, go into
 * the slice's numbered metadata records, so the slice can be rebuilt byte for byte. After each
 * chunk a checkpoint tells where the next chunk goes on, also after a restart.
 * <p>
 * The task's fields hold, in order: session id, pack, app version code, pack version, slice id,
 * compression format, chunk index, chunk count, slice size, patch format and the chunk's data.
 */
final class ChunkExtractor {

    /** Checkpoint status: the chunk ended inside an entry. */
    static final int INSIDE_ENTRY = 1;
    /** Checkpoint status: the chunk ended inside a local header, whose bytes are kept. */
    static final int INSIDE_HEADER = 2;
    /** Checkpoint status: the chunk ended in the archive's tail after the last entry. */
    static final int INSIDE_TAIL = 3;

    private final AssetPackStorage storage;
    private final Supplier<IAssetPackManager> manager;
    private final PackProgressTracker progressTracker;

    ChunkExtractor(AssetPackStorage storage, Supplier<IAssetPackManager> manager, Supplier<AssetPackListenerRegistry> registry,
          PackProgressTracker tracker) {
        this.storage = storage;
        this.manager = manager;
        // The listener registry is taken for the provider's constructor call; progress reaches the
        // listeners through the tracker and the store's updates.
        this.progressTracker = tracker;
    }

    /**
     * The chunk's data stream is closed whether extraction succeeds or fails. Progress and the
     * service notice happen only after extraction succeeds.
     */
    final void extractChunk(ExtractChunkTask task) {
        SliceMetadataManager slice = new SliceMetadataManager(storage, task.packName, task.appVersionCode, task.packVersion, task.sliceId);
        File packDir = storage.getPacksSubdir(task.packName, task.appVersionCode, task.packVersion);
        packDir.mkdirs();
        try {
            try {
                extract(task, slice, packDir);
            } finally {
                task.data.close();
            }
        } catch (IOException e) {
            // The session id travels with the error so the failure can be reported against its
            // session.
            throw new PackOperationException(String.format("Could not extract chunk %d of slice %s.",
                task.chunkIndex, task.sliceId), e, task.sessionId);
        }
        progressTracker.updateProgress(task.packName, task);
        manager.get().notifyChunkTransferred(task.sessionId, task.packName, task.sliceId, task.chunkIndex);
    }

    private void extract(ExtractChunkTask task, SliceMetadataManager slice, File packDir) throws IOException {
        InputStream in = task.data;
        // Chunk 0 starts at the archive's first byte and reads no checkpoint.
        if (task.chunkIndex > 0) {
            SliceCheckpoint checkpoint = slice.readCheckpoint();
            if (checkpoint.getFileExtractionStatus() == INSIDE_ENTRY) {
                // Without a record file under the restored counter, the entry is a stored file.
                File target = slice.getRecordFile().exists() ? slice.getRecordFile() : new File(packDir, checkpoint.getFilePath());
                // The limit stops the copy at the entry's end, so the bytes after it stay in the
                // stream for the next entries.
                long end = copy(new LimitedInputStream(in, checkpoint.getRemainingBytes()), target,
                    checkpoint.getFileOffset());
                // For example, remaining 1000 and offset 200 with a copy that reached 700 give
                // 1000 - 500 = 500 bytes still owed to this entry.
                long left = checkpoint.getRemainingBytes() - (end - checkpoint.getFileOffset());
                // When left is 0, the entry is complete and parsing goes on with the next header
                // from this same stream.
                if (left > 0) {
                    slice.saveEntryCheckpoint(checkpoint.getFilePath(), end, left, task.chunkIndex);
                    checkNotLast(task);
                    return;
                }
            } else if (checkpoint.getFileExtractionStatus() == INSIDE_HEADER) {
                in = new SequenceInputStream(new FileInputStream(
                    storage.getCheckpointExtFile(task.packName, task.appVersionCode, task.packVersion, task.sliceId)), in);
            }
        }
        ZipEntryStream entries = new ZipEntryStream(in);
        while (true) {
            ZipEntryHeader entry = entries.nextEntry();
            // The chunk ended partway through a header. Its bytes are saved so the next chunk can
            // put the header back together.
            if (entries.hasStreamEnded()) {
                slice.saveHeaderCheckpoint(entry.headerBytes(), task.chunkIndex);
                checkNotLast(task);
                return;
            }
            if (entry.isEndOfArchive()) {
                // The rest of the archive is its central directory, kept as it is.
                slice.writeTailRecord(entry.headerBytes(), in);
                if (task.isLastChunk()) {
                    slice.saveCompletedCheckpoint(task.chunkIndex);
                } else {
                    slice.saveTailCheckpoint(task.chunkIndex);
                }
                return;
            }
            File target;
            // Only stored files are written out as plain files. Directories and compressed entries
            // go into the records.
            boolean stored = entry.isStored() && !entry.isDirectory();
            if (stored) {
                slice.writeHeaderRecord(entry.headerBytes());
                target = resolve(packDir, entry.name());
                target.getParentFile().mkdirs();
            } else {
                slice.writeEntryRecord(entry.headerBytes(), entry.headerBytes().length);
                target = slice.getRecordFile();
            }
            // A record already holds the entry's header; the entry's data follows it.
            long end = copy(entries, target, stored ? 0 : target.length());
            if (entries.hasStreamEnded()) {
                slice.saveEntryCheckpoint(entry.name(), end, entries.entryBytesLeft(), task.chunkIndex);
                checkNotLast(task);
                return;
            }
        }
    }

    /** The last chunk must reach the end of the archive, or the slice can never be completed. */
    private static void checkNotLast(ExtractChunkTask task) {
        // Any path that stops before the archive's end calls this, so running out of data on the
        // last chunk fails the session.
        if (task.isLastChunk()) {
            throw new PackOperationException(String.format("Slice %s ends before its archive does.", task.sliceId),
                task.sessionId);
        }
    }

    /** Rejects entry names such as ../x that would leave the pack's folder. */
    private static File resolve(File packDir, String name) throws IOException {
        File file = new File(packDir, name);
        // The trailing separator rejects siblings that share a name prefix, such as /a/pack2 for
        // /a/pack. It also rejects an entry that names the folder itself.
        if (!file.getCanonicalPath().startsWith(packDir.getCanonicalPath() + File.separator)) {
            throw new PackOperationException("Zip entry is outside of the output directory: " + name);
        }
        return file;
    }

    /**
     * Writes the stream into the file from the offset on, until the stream ends or has nothing
     * more for now, and cuts off what lay beyond, so a chunk extracted again after a crash writes
     * the same bytes. Returns the offset reached.
     */
    static long copy(InputStream in, File target, long offset) throws IOException {
        byte[] buffer = new byte[8192];
        RandomAccessFile out = new RandomAccessFile(target, "rw");
        try {
            // Truncating to the offset first drops bytes left behind by an earlier, interrupted
            // run.
            out.setLength(offset);
            out.seek(offset);
            for (int read = in.read(buffer); read > 0; read = in.read(buffer)) {
                out.write(buffer, 0, read);
                offset += read;
            }
        } finally {
            out.close();
        }
        return offset;
    }
}
