/*
 * Reads a zip archive in order from a source stream: nextEntry parses the next local file header
 * and returns it, then read returns at most that entry's size in bytes. Any body left unread is
 * skipped by the next nextEntry. Once the source runs short or the end marker appears, nextEntry
 * returns a placeholder header.
 */
package com.google.android.play.core.assetpacks;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

final class ZipEntryStream extends FilterInputStream {
  private final LocalFileHeaderParser headerParser = new LocalFileHeaderParser();
  private boolean archiveEnded;
  private boolean streamEnded;
  private byte[] buffer = new byte[4096];
  private long entryBytesLeft;

  ZipEntryStream(InputStream in) {
    super(in);
    streamEnded = false;
    archiveEnded = false;
  }

  /**
   * Turns the -1 end-of-source result into 0, so callers spot both ends and short reads by
   * comparing counts.
   */
  private int readClamped(byte[] readBuffer, int start, int maxLength) throws IOException {
    int readLength = super.read(readBuffer, start, maxLength);
    return Math.max(0, readLength);
  }

  /**
   * Retries once for bytes the first read missed; if the header is still short, the partial bytes
   * are parsed anyway and false is returned.
   */
  private boolean readHeader(int headerLength) throws IOException {
    int readHeaderLength = readClamped(buffer, 0, headerLength);
    if (readHeaderLength != headerLength) {
      int remaining = headerLength - readHeaderLength;
      int readDataLength = readClamped(buffer, readHeaderLength, remaining);
      if (readDataLength != remaining) {
        headerParser.parse(buffer, 0, readHeaderLength + readDataLength);
        return false;
      }
    }
    headerParser.parse(buffer, 0, headerLength);
    return true;
  }

  final ZipEntryHeader nextEntry() throws IOException {
    int bytesRead;
    // Skip whatever is still unread of the current entry.
    if (entryBytesLeft > 0L) {
      do {
        bytesRead = read(buffer, 0, buffer.length);
      } while (bytesRead != -1);
    }
    if (streamEnded || archiveEnded) {
      return new ZipEntryHeader(null, -1L, -1, false, false, null);
    }
    // 30 bytes is the fixed part of a zip local file header; the parser then knows how long the
    // name and extra field are.
    if (!readHeader(30)) {
      streamEnded = true;
      return headerParser.header();
    }
    ZipEntryHeader miniHeader = headerParser.header();
    if (miniHeader.isEndOfArchive()) {
      archiveEnded = true;
      return miniHeader;
    }
    if (miniHeader.size() == 0xFFFFFFFFL) {
      throw new PackOperationException("Files bigger than 4GiB are not supported.");
    }
    int headerRemaining2 = headerParser.headerLength() - 30;
    // Doubles the buffer until it fits, keeping its contents; for example, a 10000-byte remainder
    // grows 4096 to 8192, then 16384.
    if (headerRemaining2 > buffer.length) {
      int scratch2Size = buffer.length;
      do {
        scratch2Size += scratch2Size;
      } while (scratch2Size < headerRemaining2);
      buffer = Arrays.copyOf(buffer, scratch2Size);
    }
    if (readHeader(headerRemaining2)) {
      ZipEntryHeader entry = headerParser.header();
      entryBytesLeft = entry.size();
      return entry;
    }
    streamEnded = true;
    return headerParser.header();
  }

  final boolean hasStreamEnded() {
    return streamEnded;
  }

  final boolean hasArchiveEnded() {
    return archiveEnded;
  }

  final long entryBytesLeft() {
    return entryBytesLeft;
  }

  @Override
  public final int read(byte[] b) throws IOException {
    return read(b, 0, b.length);
  }

  @Override
  public final int read(byte[] readBuffer, int start, int maxLength) throws IOException {
    int bufferSize;
    // Returns -1 at the end of the entry rather than of the source, which is what stops
    // nextEntry's skip loop.
    if (entryBytesLeft <= 0L || streamEnded) {
      return -1;
    }
    bufferSize = (int) Math.min(entryBytesLeft, maxLength);
    bufferSize = readClamped(readBuffer, start, bufferSize);
    entryBytesLeft -= bufferSize;
    // Zero bytes here means the source ended in the middle of the entry.
    if (bufferSize == 0) {
      streamEnded = true;
      return 0;
    }
    return bufferSize;
  }
}
