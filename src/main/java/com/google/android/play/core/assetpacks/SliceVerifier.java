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

    private final AssetPackStorage OooO00o;

    SliceVerifier(AssetPackStorage storage) {
        this.OooO00o = storage;
    }

    final void verifySlice(VerifySliceTask task) {
        String pack = task.OooO0O0;
        File record = OooO00o.getUnverifiedSliceFile(pack, task.OooO0OO, task.OooO0Oo, task.OooO0o0);
        String hash;
        String expected;
        try {
            hash = AssetPackUtils.hashFiles(ArchiveSlices.listSliceFiles(
                OooO00o.getPacksSubdir(pack, task.OooO0OO, task.OooO0Oo),
                OooO00o.getSliceDir(pack, task.OooO0OO, task.OooO0Oo, task.OooO0o0)));
            expected = new String(ArchiveSlices.readFile(record), SliceDownloadStarter.UTF_8);
        } catch (IOException | NoSuchAlgorithmException e) {
            throw new PackOperationException(String.format("Could not verify slice %s.", task.OooO0o0), e,
                task.OooO00o);
        }
        if (!hash.equals(expected)) {
            throw new PackOperationException(String.format("Verification failed for slice %s.", task.OooO0o0),
                task.OooO00o);
        }
        File verified = OooO00o.getVerifiedSliceFile(pack, task.OooO0OO, task.OooO0Oo, task.OooO0o0);
        verified.getParentFile().mkdirs();
        if (!record.renameTo(verified)) {
            throw new PackOperationException(String.format("Could not move verified slice %s.", task.OooO0o0),
                task.OooO00o);
        }
    }
}
