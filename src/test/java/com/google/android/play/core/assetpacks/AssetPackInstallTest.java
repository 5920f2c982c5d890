/*
 * Exercises the asset-pack install path against Robolectric's files. It covers installing from a
 * local_testing_dir folder, the status rules of ExtractorSessionStore, and extracting a slice
 * archive fed in two chunks with a resume checkpoint. It also covers hash verification of a slice
 * and moving a finished pack into place over older versions. Helpers build one-entry stored zip
 * slices and session Bundles for a single pack named "pack".
 */
package com.google.android.play.core.assetpacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import app.review.binder.BundleKeys;
import com.google.android.play.core.common.ScopedCleanupFlag;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AssetPackInstallTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final AssetPackStorage storage = new AssetPackStorage(context, new PackageVersionCache(context));
  /**
   * The app's version code, which is part of every pack path and session Bundle here.
   */
  private final int app = new PackageVersionCache(context).getVersionCode();

  /** A slice archive with one stored file, as the packs ship their assets. */
  private static byte[] slice(String name, String text) throws Exception {
    byte[] data = text.getBytes("UTF-8");
    ZipEntry entry = new ZipEntry(name);
    CRC32 crc = new CRC32();
    crc.update(data);
    // STORED keeps the text bytes as they are, and ZipOutputStream needs size and CRC set before a
    // stored entry is written, so both are computed first.
    entry.setMethod(ZipEntry.STORED);
    entry.setSize(data.length);
    entry.setCrc(crc.getValue());
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
      zip.putNextEntry(entry);
      zip.write(data);
    }
    return bytes.toByteArray();
  }

  private static String read(File file) throws Exception {
    return new String(ArchiveSlices.readFile(file), "UTF-8");
  }

  private Bundle session(int id, int status) {
    Bundle bundle = new Bundle();
    bundle.putInt("session_id", id);
    bundle.putStringArrayList("pack_names", new ArrayList<>(Collections.singletonList("pack")));
    bundle.putInt("app_version_code", app);
    // Status is kept per pack, under the key BundleKeys.packKey builds from "status" and the pack
    // name.
    bundle.putInt(BundleKeys.packKey("status", "pack"), status);
    return bundle;
  }

  @Test
  public void installsThePacksOfTheLocalTestingFolder() throws Exception {
    Bundle metaData = new Bundle();
    metaData.putString("local_testing_dir", "local");
    shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
        .applicationInfo.metaData = metaData;
    // The folder named in the meta-data is looked up under the external files dir.
    File dir = new File(context.getExternalFilesDir(null), "local");
    dir.mkdirs();
    // A file named level1-base.apk becomes pack level1, slice base, as the expected path below
    // shows.
    try (FileOutputStream out = new FileOutputStream(new File(dir, "level1-base.apk"))) {
      out.write(slice("assets/map.txt", "level one"));
    }
    // The asset appears only later, so it is polled for up to 200 passes of 50 ms, about ten
    // seconds; files land under assetpacks/pack/app version/pack version, with version 1 here.
    Robolectric.buildService(ExtractionForegroundService.class).create().startCommand(0, 1);
    File asset = new File(context.getFilesDir(), "assetpacks/level1/" + app + "/1/assets/map.txt");
    for (int i = 0; i < 200 && !asset.exists(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(50);
    }
    assertEquals("level one", read(asset));
  }

  @Test
  public void sessionUpdatesFollowTheAllowedStatuses() {
    ExtractorSessionStore store = new ExtractorSessionStore(storage, () -> null, new PackProgressTracker(), () -> command -> { });
    // A first update for session 5 with status 2 is applied.
    assertTrue(store.applyUpdateUnderLock(session(5, 2)));
    assertTrue(store.isSessionStatusCurrentUnderLock(session(5, 3)));
    store.applyUpdateUnderLock(session(5, 3));
    // Moving from 2 to 3 counts as current, but once at 3, going back to 2 does not.
    assertFalse(store.isSessionStatusCurrentUnderLock(session(5, 2)));
    // Cancelling sets the pack to status 6, returned per pack name; after that, no later status
    // such as 4 is current, and completing the pack throws.
    assertEquals(Collections.singletonMap("pack", 6), store.cancelPacks(Arrays.asList("pack")));
    assertFalse(store.isSessionStatusCurrentUnderLock(session(5, 4)));
    assertThrows(PackOperationException.class, () -> store.completePackUnderLock("pack", app, 1L));
    assertEquals(6, store.getSessions().get(5).pack.status);
  }

  /** Feeds the archive in two chunks split at the given byte, as the task source hands them on. */
  private void extractInTwoChunks(String pack, long version, byte[] archive, int split) throws Exception {
    LocalTestingAssetPackManager manager = new LocalTestingAssetPackManager(context.getFilesDir(), null, null, context, null, null);
    ChunkExtractor extractor = new ChunkExtractor(storage, () -> manager, null, new PackProgressTracker());
    SliceMetadataManager records = new SliceMetadataManager(storage, pack, app, version, "base");
    for (int chunk = 0; chunk < 2; chunk++) {
      // The first chunk holds the bytes before split and the second the rest, each in its own
      // stream.
      byte[] part = chunk == 0 ? Arrays.copyOf(archive, split) : Arrays.copyOfRange(archive, split, archive.length);
      // Only the second chunk reads the checkpoint the first one left.
      SliceCheckpoint checkpoint = chunk == 0 ? null : records.readCheckpoint();
      // When the checkpoint says the split fell inside the zip's tail, the tail-chunk mover takes
      // over at the checkpoint's offset instead of the extractor.
      if (checkpoint != null && checkpoint.getFileExtractionStatus() == ChunkExtractor.INSIDE_TAIL) {
        new TailChunkMover(storage, () -> manager).moveTailChunk(new MoveTailChunkTask(7, pack, app, version, 2,
            checkpoint.getFileOffset(), 1, "base", -1, new ByteArrayInputStream(part)));
      } else {
        extractor.extractChunk(new ExtractChunkTask(7, pack, app, version, "base", 0, chunk, 2, archive.length, 0,
            new ByteArrayInputStream(part)));
      }
      // After chunk 0 the next index is 1, and after the second chunk it is -1.
      assertEquals(chunk == 0 ? 1 : -1, records.getNextChunkIndex());
    }
  }

  @Test
  public void extractsChunksIntoTheSliceAndResumesFromTheCheckpoint() throws Exception {
    byte[] archive = slice("assets/map.txt", "a map that spans two chunks");
    // Splits inside the local header, inside the stored file, and inside the central directory.
    int[] splits = {10, 50, archive.length - 10};
    for (int split : splits) {
      String pack = "split" + split;
      extractInTwoChunks(pack, 1L, archive, split);
      assertEquals("a map that spans two chunks",
          read(new File(storage.getPacksSubdir(pack, app, 1L), "assets/map.txt")));
      File rebuilt = new File(context.getCacheDir(), pack);
      try (FileOutputStream out = new FileOutputStream(rebuilt)) {
        out.write(archive);
      }
      // Compares the files listed from the pack and slice dirs with the archive written whole to
      // the cache dir, by hashing both.
      assertEquals(AssetPackUtils.hashFiles(Collections.singletonList(rebuilt)), AssetPackUtils.hashFiles(ArchiveSlices.listSliceFiles(
          storage.getPacksSubdir(pack, app, 1L), storage.getSliceDir(pack, app, 1L, "base"))));
    }
  }

  @Test
  public void sliceWithAnotherHashFailsVerification() throws Exception {
    byte[] archive = slice("assets/map.txt", "verified map");
    extractInTwoChunks("pack", 1L, archive, 40);
    // "not the hash" is recorded as the expected hash, so verification must fail.
    new SliceDownloadStarter(storage).startDownload(new StartSliceDownloadTask(7, "pack", app, 1L, "base", "not the hash"));
    try {
      new SliceVerifier(storage).verifySlice(new VerifySliceTask(7, "pack", app, 1L, "base"));
      fail();
    } catch (PackOperationException e) {
      assertEquals(7, e.errorCode);
    }
    // A failed check leaves no verified slice file behind.
    assertFalse(storage.getVerifiedSliceFile("pack", app, 1L, "base").exists());
  }

  @Test
  public void movedPackReplacesOlderVersions() throws Exception {
    // A version 1 dir exists before version 2 is extracted and moved.
    File old = new File(storage.getPackVersionDir("pack", app, 1L), "assets");
    old.mkdirs();
    extractInTwoChunks("pack", 2L, slice("assets/map.txt", "version two"), 40);
    ExtractorSessionStore store = new ExtractorSessionStore(storage, () -> null, new PackProgressTracker(), () -> Runnable::run);
    // Session 7 is put at status 3 before the move task for session 7 runs.
    store.applyUpdateUnderLock(session(7, 3));
    LocalTestingAssetPackManager manager = new LocalTestingAssetPackManager(context.getFilesDir(), null, null, context, null, null);
    // Runnable::run executors make the move run inline, so the asserts below see its result.
    new PackFileMover(storage, () -> manager, store, () -> (java.util.concurrent.Executor) Runnable::run, new PackProgressTracker(),
        new ScopedCleanupFlag()).movePackFiles(new MovePackFilesTask(7, "pack", app, 2L));
    assertFalse(storage.getPackVersionDir("pack", app, 1L).exists());
    // The installed pack now points at version 2's dir.
    assertEquals(storage.getPackVersionDir("pack", app, 2L).getCanonicalPath(),
        storage.getInstalledPack("pack").path());
  }
}
