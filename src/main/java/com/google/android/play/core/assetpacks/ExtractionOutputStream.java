/*
 * Splits a zip archive as it is written, by parsing each local file header and deciding where the
 * entry's bytes go. Stored file entries are written as files under the output directory.
 * Compressed and directory entries and all bytes after the end-of-archive header are copied into
 * SliceMetadataManager records. remainingBytes and writtenBytes track the position, so entry data
 * may span any number of write calls.
 */
package com.google.android.play.core.assetpacks;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * An extraction outputstream that extracts a zip entry file to disk, and forwards the raw zip
 * entry to {@link SliceMetadataManager}.
 */
final class ExtractionOutputStream extends OutputStream {

  private final LocalFileHeaderParser headerParser = new LocalFileHeaderParser();
  private ZipEntryHeader currentHeader;
  private long writtenBytes;
  private FileOutputStream fileStream;
  /**
   * Data bytes still expected for the current entry; when it and writtenBytes are both zero, the
   * next bytes start a new header.
   */
  private long remainingBytes;
  private final File outputDirectory;
  private final SliceMetadataManager sliceMetadata;

  ExtractionOutputStream(File outputDirectory, SliceMetadataManager sliceMetadata) {
    this.outputDirectory = outputDirectory;
    this.sliceMetadata = sliceMetadata;
  }

  @Override
  public void write(int b) throws IOException {
    write(new byte[] {(byte) b});
  }

  @Override
  public void write(byte[] b) throws IOException {
    write(b, 0, b.length);
  }

  @Override
  public void write(byte[] b, int off, int len) throws IOException {
    int remainingLen = len;
    int currentOff = off;
    while (remainingLen > 0) {
      if (remainingBytes == 0 && writtenBytes == 0) {
        // The parser returns how many bytes it consumed, and -1 means no header came out of these
        // bytes, so the call stops.
        int progress = headerParser.parse(b, currentOff, remainingLen);
        if (progress == -1) {
          return;
        }
        currentOff += progress;
        remainingLen -= progress;
        currentHeader = headerParser.header();
        // writtenBytes becomes nonzero here and never drops back, so every later byte goes into
        // this one record and no header is parsed again.
        if (currentHeader.isEndOfArchive()) {
          remainingBytes = 0;
          sliceMetadata.writeEntryRecord(currentHeader.headerBytes(), currentHeader.headerBytes().length);
          writtenBytes = currentHeader.headerBytes().length;
        } else {
          // Compressed entries and directories are not extracted; their header starts a record and
          // their data follows it there.
          if (!currentHeader.isStored() || currentHeader.isDirectory()) {
            sliceMetadata.writeEntryRecord(currentHeader.headerBytes(), currentHeader.headerBytes().length);
            remainingBytes = currentHeader.size();
          } else {
            sliceMetadata.writeHeaderRecord(currentHeader.headerBytes());
            File outputFile = resolveEntryFile(currentHeader.name());
            outputFile.getParentFile().mkdirs();
            remainingBytes = currentHeader.size();
            fileStream = new FileOutputStream(outputFile);
          }
        }
      }
      // Directories carry no data, so with a size of zero the loop goes straight back to parsing
      // the next header.
      if (currentHeader.isDirectory()) {
        continue;
      }
      int chunkSize;
      if (currentHeader.isEndOfArchive()) {
        chunkSize = remainingLen;
        sliceMetadata.writeIntoRecord(writtenBytes, b, currentOff, chunkSize);
        writtenBytes += chunkSize;
      } else if (currentHeader.isStored()) {
        // Bounded by remainingBytes so that bytes of the next header never reach this file.
        chunkSize = (int) Math.min(remainingLen, remainingBytes);
        fileStream.write(b, currentOff, chunkSize);
        remainingBytes -= chunkSize;
        if (remainingBytes == 0) {
          // Leaves both counters at zero, so the next iteration parses the following header.
          fileStream.close();
        }
      } else {
        chunkSize = (int) Math.min(remainingLen, remainingBytes);
        // For a 30-byte header, size 100 and 60 bytes remaining, this chunk lands at 30 + 100 - 60
        // = 70.
        sliceMetadata.writeIntoRecord(currentHeader.headerBytes().length + currentHeader.size() - remainingBytes, b, currentOff, chunkSize);
        remainingBytes -= chunkSize;
      }
      currentOff += chunkSize;
      remainingLen -= chunkSize;
    }
  }

  private File resolveEntryFile(String name) throws IOException {
    File outputFile = new File(outputDirectory, name);
    String basePath = outputDirectory.getCanonicalPath();
    if (!basePath.endsWith(File.separator)) {
      basePath = basePath + File.separator;
    }
    // The added separator stops a sibling path such as /data/out2/x from passing as inside
    // /data/out.
    if (!outputFile.getCanonicalPath().startsWith(basePath)) {
      throw new PackOperationException("Zip entry is outside of the output directory: " + name);
    }
    return outputFile;
  }
}
