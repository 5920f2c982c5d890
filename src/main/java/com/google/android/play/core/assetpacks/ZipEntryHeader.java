/*
 * Holds one zip local file header as ZipEntryStream reports it: name, size, compression method,
 * partial and end-of-archive flags, and the raw header bytes. Equality and hashing cover all six
 * fields, comparing the byte array by content.
 */
package com.google.android.play.core.assetpacks;

import java.util.Arrays;

final class ZipEntryHeader {
    /**
     * Only the six-argument constructor sets these; a no-argument instance has a null name and
     * null bytes, size 0 and method 0.
     */
    private long OooO0O0;
    private int OooO0OO;
    private boolean OooO0Oo;
    private boolean OooO0o0;
    private byte[] OooO0o;
    private String OooO00o;

    ZipEntryHeader() {
    }

    ZipEntryHeader(String name, long size, int compressionMethod, boolean isPartial, boolean isEndOfArchive, byte[] headerBytes) {
        this();
        this.OooO00o = name;
        this.OooO0O0 = size;
        this.OooO0OO = compressionMethod;
        this.OooO0Oo = isPartial;
        this.OooO0o0 = isEndOfArchive;
        this.OooO0o = headerBytes;
    }

    /**
     * Takes the header bytes before the end-of-archive flag, the reverse of the constructor's
     * order.
     */
    static ZipEntryHeader create(String name, long size, int compressionMethod, boolean isPartial, byte[] headerBytes, boolean isEndOfArchive) {
        return new ZipEntryHeader(name, size, compressionMethod, isPartial, isEndOfArchive, headerBytes);
    }

    /**
     * Returns the held array itself, so a caller that changes it also changes equals and hashCode.
     */
    byte[] headerBytes() {
        return this.OooO0o;
    }

    /**
     * A null name, as in ZipEntryStream's placeholder after the stream or archive ends, counts as
     * not a directory.
     */
    final boolean isDirectory() {
        if (this.name() == null) {
            return false;
        }
        return this.name().endsWith("/");
    }

    /**
     * Method 0 is zip's code for stored data; the placeholder's -1 is not stored.
     */
    final boolean isStored() {
        return this.compressionMethod() == 0;
    }

    String name() {
        return this.OooO00o;
    }

    int compressionMethod() {
        return this.OooO0OO;
    }

    long size() {
        return this.OooO0O0;
    }

    boolean isPartial() {
        return this.OooO0Oo;
    }

    boolean isEndOfArchive() {
        return this.OooO0o0;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ZipEntryHeader)) {
            return false;
        }
        ZipEntryHeader other = (ZipEntryHeader) o;
        return (this.OooO00o == null ? other.name() == null : this.OooO00o.equals(other.name())) && this.OooO0O0 == other.size() && this.OooO0OO == other.compressionMethod() && this.OooO0Oo == other.isPartial() && this.OooO0o0 == other.isEndOfArchive() && Arrays.equals(this.OooO0o, other instanceof ZipEntryHeader ? other.OooO0o : other.headerBytes());
    }

    @Override
    public int hashCode() {
        int h1 = this.OooO00o == null ? 0 : this.OooO00o.hashCode();
        int h2 = (int) (this.OooO0O0 ^ (this.OooO0O0 >>> 32));
        // Each field's hash is XORed in, then multiplied by 1000003; booleans give 1231 or 1237,
        // and size folds its high and low 32 bits together.
        return ((((((((((h1 ^ 1000003) * 1000003) ^ h2) * 1000003) ^ this.OooO0OO) * 1000003) ^ (this.OooO0Oo ? 1231 : 1237)) * 1000003) ^ (this.OooO0o0 ? 1231 : 1237)) * 1000003) ^ Arrays.hashCode(this.OooO0o);
    }

    @Override
    public String toString() {
        String headerBytesString = Arrays.toString(this.OooO0o);
        return new StringBuilder(String.valueOf(this.OooO00o).length() + 126 + String.valueOf(headerBytesString).length()).append("ZipEntry{name=").append(this.OooO00o).append(", size=").append(this.OooO0O0).append(", compressionMethod=").append(this.OooO0OO).append(", isPartial=").append(this.OooO0Oo).append(", isEndOfArchive=").append(this.OooO0o0).append(", headerBytes=").append(headerBytesString).append("}").toString();
    }
}
