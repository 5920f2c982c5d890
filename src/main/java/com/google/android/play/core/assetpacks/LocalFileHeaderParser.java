package com.google.android.play.core.assetpacks;

import java.util.Arrays;

/**
 * Parses one zip local file header plus its file name and extra field, fed in arbitrary chunks;
 * state persists between calls until reset.
 */
final class LocalFileHeaderParser {
    private byte[] OooO00o = new byte[4096];
    private int OooO0O0;
    private int OooO0oO;
    private long OooO0Oo;
    private String OooO;
    private int OooO0o;
    private long OooO0OO;
    private int OooO0o0;
    private boolean OooO0oo;

    public LocalFileHeaderParser() {
        this.OooO0Oo();
    }

    /**
     * Copies from data until the buffer holds size bytes; returns -1 if still short, else bytes
     * consumed, or 0 if already full.
     */
    private final int OooO0o0(int size, byte[] data, int offset, int length) {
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

    public final int OooO00o(byte[] data, int offset, int length) {
        // The fixed header part is 30 bytes; nothing is decoded until all 30 arrived.
        int headerRead = this.OooO0o0(30, data, offset, length);
        if (headerRead == -1) {
            return -1;
        }

        // Signature is read only once per entry; -1 marks "not yet parsed" after a reset.
        if (this.OooO0OO == -1L) {
            this.OooO0OO = AssetPackUtils.readUnsignedInt(this.OooO00o, 0);
            // 67324752 is the zip local file header signature "PK\3\4"
            if (this.OooO0OO == 67324752L) {
                this.OooO0oo = false;
                this.OooO0Oo = AssetPackUtils.readUnsignedInt(this.OooO00o, 18);
                this.OooO0oO = AssetPackUtils.readUnsignedShort(this.OooO00o, 8);
                this.OooO0o0 = AssetPackUtils.readUnsignedShort(this.OooO00o, 26);
                int size = AssetPackUtils.readUnsignedShort(this.OooO00o, 28);
                // Header end = 30 + name length + extra length, e.g. name 10 and extra 4 give 34.
                this.OooO0o = size + this.OooO0o0 + 30;
                size = this.OooO00o.length;
                if (size < this.OooO0o) {
                    // Buffer size doubles until the whole header fits, e.g. a 5000-byte header
                    // grows 4096 to 8192.
                    do {
                        size += size;
                    } while (size < this.OooO0o);

                    this.OooO00o = Arrays.copyOf(this.OooO00o, size);
                }
            } else {
                // Not a local header signature, so the block is passed on as non-header data with
                // OooO0o left at 30.
                this.OooO0oo = true;
            }
        }

        // Body read starts after the bytes already consumed by the fixed part in this same call.
        int bodyRead = this.OooO0o0(this.OooO0o, data, offset + headerRead, length - headerRead);
        if (bodyRead == -1) {
            return -1;
        }
        int total = headerRead + bodyRead;
        if (!this.OooO0oo && this.OooO == null) {
            this.OooO = new String(this.OooO00o, 30, this.OooO0o0);
        }
        return total;
    }

    public final ZipEntryHeader OooO0O0() {
        // While the header is incomplete, returns a partial entry holding only the bytes buffered
        // so far, without resetting.
        if (this.OooO0O0 < this.OooO0o) {
            return ZipEntryHeader.OooO00o(this.OooO, this.OooO0Oo, this.OooO0oO, true, Arrays.copyOf(this.OooO00o, this.OooO0O0), this.OooO0oo);
        } else {
            // Complete header: snapshot it, then reset so the next call starts a new entry.
            ZipEntryHeader entry = ZipEntryHeader.OooO00o(this.OooO, this.OooO0Oo, this.OooO0oO, false, Arrays.copyOf(this.OooO00o, this.OooO0o), this.OooO0oo);
            this.OooO0Oo();
            return entry;
        }
    }

    public final int OooO0OO() {
        return this.OooO0o;
    }

    public final void OooO0Oo() {
        this.OooO0O0 = 0;
        this.OooO0o0 = -1;
        this.OooO0OO = -1L;
        this.OooO0oo = false;
        this.OooO0o = 30;
        this.OooO0Oo = -1L;
        this.OooO0oO = -1;
        this.OooO = null;
    }
}
