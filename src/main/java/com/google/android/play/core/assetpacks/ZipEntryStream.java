package com.google.android.play.core.assetpacks;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

final class ZipEntryStream extends FilterInputStream {
  private final LocalFileHeaderParser OooO0O0 = new LocalFileHeaderParser();
  private boolean OooO0o;
  private boolean OooO0o0;
  private byte[] OooO0OO = new byte[4096];
  private long OooO0Oo;

  ZipEntryStream(InputStream in) {
    super(in);
    OooO0o0 = false;
    OooO0o = false;
  }

  /**
   * Clamps the end-of-stream result of -1 to 0, so callers only ever see a count of 0 or more.
   */
  private int OooO0o(byte[] readBuffer, int start, int maxLength) throws IOException {
    int readLength = super.read(readBuffer, start, maxLength);
    return Math.max(0, readLength);
  }

  /**
   * Reads exactly headerLength bytes into the scratch buffer, trying a second read once if the
   * first one comes back short. Returns false if it still falls short.
   */
  private boolean OooO0o0(int headerLength) throws IOException {
    int readHeaderLength = OooO0o(OooO0OO, 0, headerLength);
    if (readHeaderLength != headerLength) {
      int remaining = headerLength - readHeaderLength;
      int readDataLength = OooO0o(OooO0OO, readHeaderLength, remaining);
      if (readDataLength != remaining) {
        OooO0O0.OooO00o(OooO0OO, 0, readHeaderLength + readDataLength);
        return false;
      }
    }
    // The parser only receives the header bytes once the whole header has arrived.
    OooO0O0.OooO00o(OooO0OO, 0, headerLength);
    return true;
  }

  /**
   * Moves to the next entry and returns its header. Once the stream has ended or the final marker
   * has been seen, it returns an empty entry with size -1.
   */
  final ZipEntryHeader OooO00o() throws IOException {
    int bytesRead;
    // Skip whatever is still unread of the current entry.
    if (OooO0Oo > 0L) {
      do {
        bytesRead = read(OooO0OO, 0, OooO0OO.length);
      } while (bytesRead != -1);
    }
    if (OooO0o0 || OooO0o) {
      return new ZipEntryHeader(null, -1L, -1, false, false, null);
    }
    // 30 bytes is the fixed part of a ZIP local file header. The name and extra fields follow it.
    if (!OooO0o0(30)) {
      OooO0o0 = true;
      return OooO0O0.OooO0O0();
    }
    ZipEntryHeader miniHeader = OooO0O0.OooO0O0();
    if (miniHeader.OooO0oo()) {
      OooO0o = true;
      return miniHeader;
    }
    // A size whose 32 bits are all set cannot be handled as a plain length here, so it is
    // rejected.
    if (miniHeader.OooO0o0() == 0xFFFFFFFFL) {
      throw new PackOperationException("Files bigger than 4GiB are not supported.");
    }
    // Grows the buffer by doubling until it can hold the rest of the header. For example, 5000
    // remaining bytes grow 4096 to 8192.
    int headerRemaining2 = OooO0O0.OooO0OO() - 30;
    if (headerRemaining2 > OooO0OO.length) {
      int scratch2Size = OooO0OO.length;
      do {
        scratch2Size += scratch2Size;
      } while (scratch2Size < headerRemaining2);
      OooO0OO = Arrays.copyOf(OooO0OO, scratch2Size);
    }
    if (OooO0o0(headerRemaining2)) {
      ZipEntryHeader entry = OooO0O0.OooO0O0();
      // This sets how many data bytes read() will hand out before the entry counts as finished.
      OooO0Oo = entry.OooO0o0();
      return entry;
    }
    OooO0o0 = true;
    return OooO0O0.OooO0O0();
  }

  final boolean OooO0O0() {
    return OooO0o0;
  }

  final boolean OooO0OO() {
    return OooO0o;
  }

  final long OooO0Oo() {
    return OooO0Oo;
  }

  @Override
  public final int read(byte[] b) throws IOException {
    return read(b, 0, b.length);
  }

  @Override
  public final int read(byte[] readBuffer, int start, int maxLength) throws IOException {
    int bufferSize;
    // Returns -1 once the current entry's bytes are used up, or after the underlying stream has
    // ended.
    if (OooO0Oo <= 0L || OooO0o0) {
      return -1;
    }
    bufferSize = (int) Math.min(OooO0Oo, maxLength);
    bufferSize = OooO0o(readBuffer, start, bufferSize);
    OooO0Oo -= bufferSize;
    // A zero-byte read means the underlying stream ran out partway through the entry, so the
    // stream is marked as ended.
    if (bufferSize == 0) {
      OooO0o0 = true;
      return 0;
    }
    return bufferSize;
  }
}
