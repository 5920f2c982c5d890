/*
 * Collects the local file header of a zip entry from data that may arrive in pieces, copying bytes
 * into an internal buffer across parse calls until the header is whole. parse first gathers the
 * 30-byte fixed part and reads the signature and fields from it, then gathers the rest up to the
 * full header length. header() returns what has been collected and resets the parser once the
 * header is complete, so the next parse starts a new entry.
 */
package com.google.android.play.core.assetpacks;

import java.util.Arrays;

final class LocalFileHeaderParser {
    private byte[] OooO00o = new byte[4096];
    private int OooO0O0;
    private int compressionMethod;
    private long compressedSize;
    private String fileName;
    private int OooO0o;
    private long signature;
    private int fileNameLength;
    private boolean OooO0oo;

    public LocalFileHeaderParser() {
        this.reset();
    }

    /**
     * Copies at most size minus the bytes already held. It returns -1 while still short of size,
     * the count copied once size is reached, and 0 if size was reached before this call. Example:
     * holding 20 with size 30 and 15 offered copies 10 and returns 10.
     */
    private final int fill(int size, byte[] data, int offset, int length) {
        if (this.OooO0O0 < size) {
            length = Math.min(length, size - this.OooO0O0);
            System.arraycopy(data, offset, this.OooO00o, this.OooO0O0, length);
            this.OooO0O0 += length;
            if (this.OooO0O0 < size) {
                return -1;
            }
            return length;
        }

        return 0;
    }

    public final int parse(byte[] data, int offset, int length) {
        int headerRead = this.fill(30, data, offset, length);
        if (headerRead == -1) {
            return -1;
        }

        if (this.signature == -1L) {
            this.signature = AssetPackUtils.readUnsignedInt(this.OooO00o, 0);
            // 67324752 is the zip local file header signature "PK\3\4"
            if (this.signature == 67324752L) {
                this.OooO0oo = false;
                this.compressedSize = AssetPackUtils.readUnsignedInt(this.OooO00o, 18);
                this.compressionMethod = AssetPackUtils.readUnsignedShort(this.OooO00o, 8);
                this.fileNameLength = AssetPackUtils.readUnsignedShort(this.OooO00o, 26);
                int size = AssetPackUtils.readUnsignedShort(this.OooO00o, 28);
                // The header length is 30 fixed bytes plus the file name plus the extra field,
                // whose length sits at offset 28; for example, a name of 10 and an extra field of
                // 4 give 44.
                this.OooO0o = size + this.fileNameLength + 30;
                size = this.OooO00o.length;
                if (size < this.OooO0o) {
                    do {
                        // The buffer doubles until it holds the whole header; for example, 4096
                        // grows to 8192 for a 5000-byte header.
                        size += size;
                    } while (size < this.OooO0o);

                    this.OooO00o = Arrays.copyOf(this.OooO00o, size);
                }
            } else {
                this.OooO0oo = true;
            }
        }

        int bodyRead = this.fill(this.OooO0o, data, offset + headerRead, length - headerRead);
        if (bodyRead == -1) {
            return -1;
        }
        int total = headerRead + bodyRead;
        if (!this.OooO0oo && this.fileName == null) {
            this.fileName = new String(this.OooO00o, 30, this.fileNameLength);
        }
        return total;
    }

    public final ZipEntryHeader header() {
        if (this.OooO0O0 < this.OooO0o) {
            return ZipEntryHeader.create(this.fileName, this.compressedSize, this.compressionMethod, true, Arrays.copyOf(this.OooO00o, this.OooO0O0), this.OooO0oo);
        } else {
            ZipEntryHeader entry = ZipEntryHeader.create(this.fileName, this.compressedSize, this.compressionMethod, false, Arrays.copyOf(this.OooO00o, this.OooO0o), this.OooO0oo);
            this.reset();
            return entry;
        }
    }

    public final int headerLength() {
        return this.OooO0o;
    }

    public final void reset() {
        this.OooO0O0 = 0;
        this.fileNameLength = -1;
        this.signature = -1L;
        this.OooO0oo = false;
        this.OooO0o = 30;
        this.compressedSize = -1L;
        this.compressionMethod = -1;
        this.fileName = null;
    }
}
