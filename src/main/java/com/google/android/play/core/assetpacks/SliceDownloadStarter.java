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

    private final AssetPackStorage OooO00o;

    SliceDownloadStarter(AssetPackStorage storage) {
        this.OooO00o = storage;
    }

    final void startDownload(StartSliceDownloadTask task) {
        File record = OooO00o.getUnverifiedSliceFile(task.OooO0O0, task.OooO0OO, task.OooO0Oo, task.OooO0o0);
        record.getParentFile().mkdirs();
        try {
            OutputStream out = new FileOutputStream(record);
            try {
                out.write(String.valueOf(task.OooO0o).getBytes(UTF_8));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            throw new PackOperationException(String.format("Could not record slice %s.", task.OooO0o0), e,
                task.OooO00o);
        }
    }
}
