/*
 * Value holder for a slice checkpoint: five fields set only by the constructor and read through
 * getters, with no setters. equals, hashCode and toString all work from the field values, so
 * checkpoints can be compared and logged by content.
 */
package com.google.android.play.core.assetpacks;

final class SliceCheckpoint {
    private int fileExtractionStatus;

    private String filePath;
    private long fileOffset;
    private long remainingBytes;
    private int previousChunk;

    /**
     * Leaves the numbers at 0 and the path null; the five-argument constructor chains to it and
     * then sets every field.
     */
    SliceCheckpoint() {
    }

    SliceCheckpoint(int fileExtractionStatus, String filePath, long fileOffset, long remainingBytes, int previousChunk) {
        this();
        this.fileExtractionStatus = fileExtractionStatus;
        this.filePath = filePath;
        this.fileOffset = fileOffset;
        this.remainingBytes = remainingBytes;
        this.previousChunk = previousChunk;
    }

    int getFileExtractionStatus() {
        return this.fileExtractionStatus;
    }

    String getFilePath() {
        return this.filePath;
    }

    long getFileOffset() {
        return this.fileOffset;
    }

    long getRemainingBytes() {
        return this.remainingBytes;
    }

    int getPreviousChunk() {
        return this.previousChunk;
    }

    @Override
    public boolean equals(Object otherObj) {
        if (otherObj == this) {
            return true;
        } else {
            if (otherObj instanceof SliceCheckpoint) {
                SliceCheckpoint otherSliceCheckpoint = (SliceCheckpoint) otherObj;
                if (this.fileExtractionStatus == otherSliceCheckpoint.getFileExtractionStatus()) { // If the status is equal
                    if (this.filePath == null ? otherSliceCheckpoint.getFilePath() == null : filePath.equals(otherSliceCheckpoint.getFilePath())) { // If this filePath is null then other filePath should also be null
                        // The two long fields and previousChunk are compared by value; all five
                        // fields must match for equality.
                        if (this.fileOffset == otherSliceCheckpoint.getFileOffset() && this.remainingBytes == otherSliceCheckpoint.getRemainingBytes() && this.previousChunk == otherSliceCheckpoint.getPreviousChunk()) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running hash by 1000003 and XORs in the next field. Longs are
        // folded by XORing their high 32 bits into their low bits, so offset 2^32+5 becomes 1 XOR
        // 5 = 4.
        var hash = (this.fileExtractionStatus ^ 1000003) * 1000003;
        // A null path adds 0, which matches equals treating two null paths as equal.
        hash = (filePath == null ? 0 : filePath.hashCode()) ^ hash;
        hash = (int) (fileOffset ^ fileOffset >>> 32) ^ hash * 1000003;
        hash = (int) (remainingBytes >>> 32 ^ remainingBytes) ^ hash * 1000003;
        return hash * 1000003 ^ previousChunk;
    }

    @Override
    public String toString() {
        var fileExtractionStatus = this.fileExtractionStatus;
        var filePath = this.filePath;
        var fileOffset = this.fileOffset;
        var remainingBytes = this.remainingBytes;
        var previousChunk = this.previousChunk;
        // String.valueOf turns a null path into "null" instead of throwing; 157 covers the fixed
        // labels and typical numbers when sizing the builder.
        var length = String.valueOf(filePath).length();
        return new StringBuilder(length + 157).append("SliceCheckpoint{fileExtractionStatus=").append(fileExtractionStatus).append(", filePath=").append(filePath).append(", fileOffset=").append(fileOffset).append(", remainingBytes=").append(remainingBytes).append(", previousChunk=").append(previousChunk).append("}").toString();
    }
}
