package com.google.android.play.core.assetpacks;

import java.util.Arrays;

/**
 * Value object for one zip entry; all six fields count in equals and hashCode.
 */
final class ZipEntryHeader {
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

    static ZipEntryHeader OooO00o(String name, long size, int compressionMethod, boolean isPartial, byte[] headerBytes, boolean isEndOfArchive) {
        return new ZipEntryHeader(name, size, compressionMethod, isPartial, isEndOfArchive, headerBytes);
    }

    byte[] OooO() {
        return this.OooO0o;
    }

    final boolean OooO0O0() {
        if (this.OooO0Oo() == null) {
            return false;
        }
        // Names ending in "/" count as directories; a null name counts as a file.
        return this.OooO0Oo().endsWith("/");
    }

    final boolean OooO0OO() {
        // A compression method of 0 means the entry is stored, not compressed.
        return this.OooO0o() == 0;
    }

    String OooO0Oo() {
        return this.OooO00o;
    }

    int OooO0o() {
        return this.OooO0OO;
    }

    long OooO0o0() {
        return this.OooO0O0;
    }

    boolean OooO0oO() {
        return this.OooO0Oo;
    }

    boolean OooO0oo() {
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
        // Header bytes are compared by content, so equal arrays in separate instances still count
        // as equal.
        return (this.OooO00o == null ? other.OooO0Oo() == null : this.OooO00o.equals(other.OooO0Oo())) && this.OooO0O0 == other.OooO0o0() && this.OooO0OO == other.OooO0o() && this.OooO0Oo == other.OooO0oO() && this.OooO0o0 == other.OooO0oo() && Arrays.equals(this.OooO0o, other instanceof ZipEntryHeader ? other.OooO0o : other.OooO());
    }

    @Override
    public int hashCode() {
        int h1 = this.OooO00o == null ? 0 : this.OooO00o.hashCode();
        int h2 = (int) (this.OooO0O0 ^ (this.OooO0O0 >>> 32));
        // Mixes each field with the multiplier 1000003, with booleans mapped to 1231 and 1237,
        // matching the fields equals compares.
        return ((((((((((h1 ^ 1000003) * 1000003) ^ h2) * 1000003) ^ this.OooO0OO) * 1000003) ^ (this.OooO0Oo ? 1231 : 1237)) * 1000003) ^ (this.OooO0o0 ? 1231 : 1237)) * 1000003) ^ Arrays.hashCode(this.OooO0o);
    }

    @Override
    public String toString() {
        String headerBytesString = Arrays.toString(this.OooO0o);
        // 126 reserves room for the fixed labels, so the builder rarely has to grow.
        return new StringBuilder(String.valueOf(this.OooO00o).length() + 126 + String.valueOf(headerBytesString).length()).append("ZipEntry{name=").append(this.OooO00o).append(", size=").append(this.OooO0O0).append(", compressionMethod=").append(this.OooO0OO).append(", isPartial=").append(this.OooO0Oo).append(", isEndOfArchive=").append(this.OooO0o0).append(", headerBytes=").append(headerBytesString).append("}").toString();
    }
}
