/*
 * Reads a series of files as one continuous byte stream, opening each file only when the one
 * before it is used up. The constructor opens the first file. Both read methods move on through
 * openNextFile when the current stream gives no bytes, and they return -1 once the enumeration is
 * empty and current is null.
 */
package com.google.android.play.core.assetpacks;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Objects;

public final class FileSequenceInputStream extends InputStream {
    private InputStream current;
    private final Enumeration<File> files;

    public FileSequenceInputStream(Enumeration<File> files) throws IOException {
        this.files = files;
        this.openNextFile();
    }

    final void openNextFile() throws IOException {
        if (current != null) {
            current.close();
        }

        // The old stream is closed first, so one file is open at a time; null here marks the end
        // of the sequence for both reads.
        current = files.hasMoreElements() ? new FileInputStream(files.nextElement()) : null;
    }

    @Override
    public final void close() throws IOException {
        super.close();
        if (current != null) {
            current.close();
            current = null;
        }

    }

    @Override
    public final int read() throws IOException {
        for (; current != null; openNextFile()) {
            int value = current.read();
            if (value != -1) {
                return value;
            }
        }

        return -1;
    }

    @Override
    public final int read(byte[] buffer, int off, int len) throws IOException {
        if (current == null) {
            return -1;
        } else {
            Objects.requireNonNull(buffer);
            if (off >= 0 && len >= 0 && len <= buffer.length - off) {
                if (len == 0) {
                    return 0;
                } else {
                    do {
                        int read = current.read(buffer, off, len);
                        // A count of zero or less moves on to the next file, so empty files are
                        // skipped instead of ending the stream early.
                        if (read > 0) {
                            return read;
                        }

                        this.openNextFile();
                    } while (current != null);

                    return -1;
                }
            } else {
                throw new IndexOutOfBoundsException();
            }
        }
    }
}
