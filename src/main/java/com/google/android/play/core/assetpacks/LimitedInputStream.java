/*
 * Input stream that passes reads through to a wrapped stream until a byte budget is used up, then
 * reports end of stream.
 */
package com.google.android.play.core.assetpacks;

import java.io.IOException;
import java.io.InputStream;

/** Wraps an inputstream and limits the number of bytes to read. */
final class LimitedInputStream extends InputStream {

  private final InputStream inputStream;
  private long              bytesLeft;

  LimitedInputStream(InputStream inputStream, long numberOfBytes) {
    this.inputStream = inputStream;
    this.bytesLeft = numberOfBytes;
  }

  @Override
  public void close() throws IOException {
    super.close();
    inputStream.close();
    bytesLeft = 0;
  }

  @Override
  public int read() throws IOException {
    if (bytesLeft <= 0) {
      return -1;
    }

    bytesLeft--;
    return inputStream.read();
  }

  @Override
  public int read(byte[] b, int off, int len) throws IOException {
    if (bytesLeft <= 0) {
      return -1;
    }

    // The request is capped at the remaining budget, so with 10 bytes left and len 4096 at most 10
    // bytes are read; the cast cannot overflow because the minimum never exceeds len, which is an
    // int.
    int bytesToRead = (int) Math.min(len, bytesLeft);
    int bytesRead = inputStream.read(b, off, bytesToRead);

    if (bytesRead != -1) {
      bytesLeft -= bytesRead;
    }

    return bytesRead;
  }
}
