package com.google.android.play.core.assetpacks;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Starts a slice's download: records the hash the store gives for the slice in its unverified
 * record, which the verification later checks the extracted slice against.
 * <p>
 * The task's fields hold, in order: session id, pack, app version code, pack version, slice id
 * and the slice's SHA-256 hash.
 */
final class SliceDownloadStarter {

    static final Charset UTF_8 = Charset.forName("UTF-8");

    private final AssetPackStorage storage;

    SliceDownloadStarter(AssetPackStorage storage) {
        this.storage = storage;
    }

    final void startDownload(StartSliceDownloadTask task) {
        File record = storage.getUnverifiedSliceFile(task.packName, task.OooO0OO, task.OooO0Oo, task.sliceId);
        // The result of mkdirs is not checked. If the directory is missing, FileOutputStream
        // throws an IOException, and the catch below turns it into a PackOperationException.
        record.getParentFile().mkdirs();
        try {
            OutputStream out = new FileOutputStream(record);
            try {
                // A null hash is written as the four characters null.
                out.write(String.valueOf(task.sliceHash).getBytes(UTF_8));
            } finally {
                // Closing in finally releases the file even when the write fails.
                out.close();
            }
        } catch (IOException e) {
            throw new PackOperationException(String.format("Could not record slice %s.", task.sliceId), e,
                task.sessionId);
        }
    }
}
