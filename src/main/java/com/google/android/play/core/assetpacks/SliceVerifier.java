package com.google.android.play.core.assetpacks;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

/**
 * Verifies an extracted slice: the slice rebuilt from its metadata records and stored files must
 * have the hash recorded when its download started. A verified slice's record moves to the
 * verified folder; a slice whose hash differs fails its session.
 * <p>
 * The task's fields hold, in order: session id, pack, app version code, pack version and slice id.
 */
final class SliceVerifier {

    private final AssetPackStorage storage;

    SliceVerifier(AssetPackStorage storage) {
        this.storage = storage;
    }

    final void verifySlice(VerifySliceTask task) {
        String pack = task.packName;
        // The record must exist and hold the expected hash; if it cannot be read, that is reported
        // as a PackOperationException for the session.
        File record = storage.getUnverifiedSliceFile(pack, task.OooO0OO, task.OooO0Oo, task.sliceId);
        String hash;
        String expected;
        try {
            hash = AssetPackUtils.hashFiles(ArchiveSlices.listSliceFiles(
                storage.getPacksSubdir(pack, task.OooO0OO, task.OooO0Oo),
                storage.getSliceDir(pack, task.OooO0OO, task.OooO0Oo, task.sliceId)));
            // The comparison below is exact, so case and any whitespace in the stored text must
            // match the computed hash.
            expected = new String(ArchiveSlices.readFile(record), SliceDownloadStarter.UTF_8);
        } catch (IOException | NoSuchAlgorithmException e) {
            throw new PackOperationException(String.format("Could not verify slice %s.", task.sliceId), e,
                task.sessionId);
        }
        if (!hash.equals(expected)) {
            throw new PackOperationException(String.format("Verification failed for slice %s.", task.sliceId),
                task.sessionId);
        }
        // The record is moved only after the hashes match; if the rename fails, it stays in the
        // unverified location and the session fails.
        File verified = storage.getVerifiedSliceFile(pack, task.OooO0OO, task.OooO0Oo, task.sliceId);
        // Creates the target folder so renameTo has a directory to move into.
        verified.getParentFile().mkdirs();
        if (!record.renameTo(verified)) {
            throw new PackOperationException(String.format("Could not move verified slice %s.", task.sliceId),
                task.sessionId);
        }
    }
}
