/*
 * Presents an ordered list of slice files as one continuous byte range. The constructor gives each
 * file a start offset equal to the total length of the files before it. openSlice finds the files
 * that cover a requested range with floor lookups and chains streams over them.
 */
package com.google.android.play.core.assetpacks;

import app.review.binder.ByteSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

/**
 * A ByteSource over the downloaded slice files, allowing them to behave like they are only one
 * file.
 */
final class VirtualSliceArchive extends ByteSource {

  private final File baseDir;
  private final File sliceDir;
  // Key is the start offset, value is the file.
  private final NavigableMap<Long, File> fileOffsets;

  VirtualSliceArchive(File baseDir, File sliceDir) throws IOException {
    this.baseDir = baseDir;
    this.sliceDir = sliceDir;

    fileOffsets = new TreeMap<>();
    List<File> files = ArchiveSlices.listSliceFiles(baseDir, sliceDir);
    // An empty directory is rejected, so length can always rely on lastEntry being present.
    if (files.isEmpty()) {
      throw new PackOperationException(
          String.format(
              "Virtualized slice archive empty for %s, %s", baseDir, sliceDir));
    }

    // Example: files of 100, 50 and 200 bytes get keys 0, 100 and 150, giving a length of 350.
    long size = 0;
    for (File file : files) {
      fileOffsets.put(size, file);
      size = size + file.length();
    }
  }

  @Override
  public void close() {
    // No op.
  }

  @Override
  public long length() {
    Map.Entry<Long, File> lastEntry = fileOffsets.lastEntry();
    return lastEntry.getKey() + lastEntry.getValue().length();
  }

  @Override
  protected InputStream openSlice(long sliceOffset, long size) throws IOException {
    if (sliceOffset < 0 || size < 0) {
      throw new PackOperationException(
          String.format("Invalid input parameters %s, %s", sliceOffset, size));
    }
    long sliceEnd = sliceOffset + size;
    if (sliceEnd > length()) {
      throw new PackOperationException(
          String.format(
              "Trying to access archive out of bounds. Archive ends at: %s. Tried accessing: %s",
              length(), sliceEnd));
    }
    // Worked case: with keys 0, 100 and 150, a request at 80 for 100 bytes ends at 180, so
    // startKey is 0 and endKey is 150.
    Long startKey = fileOffsets.floorKey(sliceOffset);
    Long endKey = fileOffsets.floorKey(sliceEnd);
    if (startKey.equals(endKey)) {
      // Both ends fall in one file, so that file is opened at the offset and capped at size.
      return new LimitedInputStream(openFileAt(sliceOffset, startKey), size);
    }

    List<InputStream> onlyThisSlice = new ArrayList<>();
    // The first file is read from the offset to its end with no cap; in the example that is 20
    // bytes.
    onlyThisSlice.add(openFileAt(sliceOffset, startKey));
    // Files strictly between the two keys are read whole; in the example the file at 100 gives 50
    // bytes.
    Collection<File> middleFiles = fileOffsets.subMap(startKey, false, endKey, false).values();
    if (!middleFiles.isEmpty()) {
      onlyThisSlice.add(new FileSequenceInputStream(Collections.enumeration(middleFiles)));
    }
    onlyThisSlice.add(
        new LimitedInputStream(new FileInputStream(fileOffsets.get(endKey)), size - (endKey - sliceOffset)));
    return new SequenceInputStream(Collections.enumeration(onlyThisSlice));
  }

  private InputStream openFileAt(long sliceOffset, Long fileKey) throws IOException {
    InputStream stream = new FileInputStream(fileOffsets.get(fileKey));
    // A file shorter than the needed skip is reported as corrupt rather than read from the wrong
    // place.
    if (stream.skip(sliceOffset - fileKey) != (sliceOffset - fileKey)) {
      throw new PackOperationException(
          String.format(
              "Virtualized slice archive corrupt, could not skip in file with key %s", fileKey));
    }
    return stream;
  }
}
