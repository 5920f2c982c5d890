/*
 * Keeps the on-disk extraction state of one slice, located through AssetPackStorage by pack name,
 * app version code, pack version and slice id. Data goes into numbered record files in the slice
 * directory, named N-LFH.dat for headers and N-NAM.dat otherwise, where N is recordCounter. Each
 * write*Record call raises the counter before naming its file, so getRecordFile, writeIntoRecord,
 * copyIntoRecord and saveTailCheckpoint then act on the newest record. The save*Checkpoint methods
 * overwrite a properties file holding fileStatus 1 to 4, the last chunk and the counter.
 * readCheckpoint, getNextChunkIndex and isExtractionFinished read that file back so extraction can
 * resume.
 */
package com.google.android.play.core.assetpacks;

import app.review.binder.LogHelper;
import app.support.runtime.internal.common.binder.ThrowableHelper;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.Properties;

final class SliceMetadataManager {
    private final AssetPackStorage storage;
    private final String packName;
    private final int appVersionCode;
    private final long packVersion;
    private final String sliceId;
    /**
     * Starts at -1 so the first increment names files 0; readCheckpoint reloads it from the checkpoint
     * when resuming.
     */
    private int recordCounter;
    /**
     * Copy buffer shared by copyIntoRecord and writeTailRecord, read 8192 bytes at a time, and
     * used without synchronization.
     */
    private final byte[] buffer = new byte[8192];
    private static final LogHelper logger = new LogHelper("SliceMetadataManager");

    SliceMetadataManager(AssetPackStorage storage, String packName, int appVersionCode, long packVersion, String sliceId) {
        this.storage = storage;
        this.packName = packName;
        this.appVersionCode = appVersionCode;
        this.packVersion = packVersion;
        this.sliceId = sliceId;
        this.recordCounter = -1;
    }

    /**
     * Creates the slice directory on first use, so record writes need no separate setup; the
     * result of mkdirs is not checked.
     */
    private final File getSliceDir() {
        File file = storage.getSliceDir(packName, appVersionCode, packVersion, sliceId);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Makes sure the checkpoint file and its parents exist. The save methods then open it with
     * FileOutputStream, which truncates it, so each checkpoint replaces the last.
     */
    private final File getCheckpointFile() throws IOException {
        File file = storage.getCheckpointFile(packName, appVersionCode, packVersion, sliceId);
        file.getParentFile().mkdirs();
        file.createNewFile();
        return file;
    }

    /**
     * Writes len bytes at an absolute offset in the current record file without truncating it.
     * Bytes outside that range stay, and an offset past the end extends the file.
     */
    final void writeIntoRecord(long offset, byte[] data, int off, int len) throws IOException {
        File file = getRecordFile();
        RandomAccessFile raf = new RandomAccessFile(file, "rw");
        try {
            raf.seek(offset);
            raf.write(data, off, len);
        } catch (Throwable e) {
            try {
                raf.close();
            } catch (Throwable e1) {
                ThrowableHelper.addSuppressed(e, e1);
            }
            throw e;
        }
        raf.close();
    }

    /**
     * Status 1 checkpoint: records the entry's file name, the offset reached in it and the bytes
     * still to write, so a resume can continue mid-entry.
     */
    final void saveEntryCheckpoint(String fileName, long fileOffset, long remainingBytes, int previousChunk) throws IOException {
        Properties properties = new Properties();
        properties.put("fileStatus", "1");
        properties.put("fileName", fileName);
        properties.put("fileOffset", String.valueOf(fileOffset));
        properties.put("remainingBytes", String.valueOf(remainingBytes));
        properties.put("previousChunk", String.valueOf(previousChunk));
        properties.put("metadataFileCounter", String.valueOf(recordCounter));
        OutputStream stream = new FileOutputStream(getCheckpointFile());
        try {
            properties.store(stream, null);
        } catch (Throwable e) {
            try {
                stream.close();
            } catch (Throwable e1) {
                ThrowableHelper.addSuppressed(e, e1);
            }
            throw e;
        }
        stream.close();
    }

    /**
     * Status 2 checkpoint: writes the properties first, then stores the header bytes in a separate
     * checkpoint ext file, deleting any old one beforehand.
     */
    final void saveHeaderCheckpoint(byte[] data, int previousChunk) throws IOException {
        Properties properties = new Properties();
        properties.put("fileStatus", "2");
        properties.put("previousChunk", String.valueOf(previousChunk));
        properties.put("metadataFileCounter", String.valueOf(recordCounter));
        OutputStream stream = new FileOutputStream(getCheckpointFile());
        try {
            properties.store(stream, null);
        } catch (Throwable e) {
            try {
                stream.close();
            } catch (Throwable e1) {
                ThrowableHelper.addSuppressed(e, e1);
            }
            throw e;
        }
        stream.close();
        File file = storage.getCheckpointExtFile(packName, appVersionCode, packVersion, sliceId);
        if (file.exists()) {
            file.delete();
        }
        OutputStream dataStream = new FileOutputStream(file);
        try {
            dataStream.write(data);
        } catch (Throwable e) {
            try {
                dataStream.close();
            } catch (Throwable e1) {
                ThrowableHelper.addSuppressed(e, e1);
            }
            throw e;
        }
        dataStream.close();
    }

    /**
     * Status 3 checkpoint: fileOffset is the length of the current record file, so a 1200-byte
     * N-NAM.dat stores 1200 and a resume appends after it.
     */
    final void saveTailCheckpoint(int previousChunk) throws IOException {
        Properties properties = new Properties();
        properties.put("fileStatus", "3");
        properties.put("fileOffset", String.valueOf(getRecordFile().length()));
        properties.put("previousChunk", String.valueOf(previousChunk));
        properties.put("metadataFileCounter", String.valueOf(recordCounter));
        OutputStream stream = new FileOutputStream(getCheckpointFile());
        try {
            properties.store(stream, null);
        } catch (Throwable e) {
            try {
                stream.close();
            } catch (Throwable e1) {
                ThrowableHelper.addSuppressed(e, e1);
            }
            throw e;
        }
        stream.close();
    }

    // Status 4 marks the slice as fully extracted.
    final void saveCompletedCheckpoint(int previousChunk) throws IOException {
        // Status 4 makes getNextChunkIndex return -1 and isExtractionFinished return true.
        Properties properties = new Properties();
        properties.put("fileStatus", "4");
        properties.put("previousChunk", String.valueOf(previousChunk));
        properties.put("metadataFileCounter", String.valueOf(recordCounter));
        OutputStream stream = new FileOutputStream(getCheckpointFile());
        try {
            properties.store(stream, null);
        } catch (Throwable e) {
            try {
                stream.close();
            } catch (Throwable e1) {
                ThrowableHelper.addSuppressed(e, e1);
            }
            throw e;
        }
        stream.close();
    }

    /**
     * Writes the whole stream from fileOffset onward.
     */
    final void copyIntoRecord(InputStream stream, long fileOffset) throws IOException {
        File file = getRecordFile();
        RandomAccessFile raf = new RandomAccessFile(file, "rw");
        try {
            // Seeks to fileOffset in the current record file and writes from there, keeping
            // earlier bytes and any bytes beyond the copied range.
            raf.seek(fileOffset);
            int read;
            // Copies until the stream ends; a short read is not its end.
            do {
                read = stream.read(buffer);
                // A read of 0 writes nothing, and the loop keeps reading.
                if (read > 0) {
                    raf.write(buffer, 0, read);
                }
            } while (read != -1);
        } catch (Throwable e) {
            try {
                raf.close();
            } catch (Throwable e1) {
                ThrowableHelper.addSuppressed(e, e1);
            }
            throw e;
        }
        raf.close();
    }

    final SliceCheckpoint readCheckpoint() throws IOException {
        File file = storage.getCheckpointFile(packName, appVersionCode, packVersion, sliceId);
        // A missing checkpoint is an error here, unlike in getNextChunkIndex, which treats it as
        // chunk 0.
        if (!file.exists()) {
            throw new PackOperationException("Slice checkpoint file does not exist.");
        }
        Properties properties = new Properties();
        InputStream stream = new FileInputStream(file);
        try {
            properties.load(stream);
        } catch (Throwable e) {
            try {
                stream.close();
            } catch (Throwable e1) {
                ThrowableHelper.addSuppressed(e, e1);
            }
            throw e;
        }
        stream.close();
        // Only status and previous chunk are required; a missing file or a missing required key is
        // reported as PackOperationException, not as a parse error.
        if (properties.getProperty("fileStatus") == null || properties.getProperty("previousChunk") == null) {
            throw new PackOperationException("Slice checkpoint file corrupt.");
        }
        int fileStatus;
        String fileName;
        long fileOffset;
        long remainingBytes;
        int previousChunk;
        try {
            fileStatus = Integer.parseInt(properties.getProperty("fileStatus"));
            fileName = properties.getProperty("fileName");
            // Absent keys default to -1. Status 2 and 4 checkpoints store neither key, and status
            // 3 stores only fileOffset, so its remainingBytes reads -1; fileName is null except
            // for status 1.
            fileOffset = Long.parseLong(properties.getProperty("fileOffset", "-1"));
            remainingBytes = Long.parseLong(properties.getProperty("remainingBytes", "-1"));
            previousChunk = Integer.parseInt(properties.getProperty("previousChunk"));
            // Also restores recordCounter, or 0 if absent, so getRecordFile names the record the
            // checkpoint was taken on. For example, a stored 3 points to 3-NAM.dat, and the next
            // write*Record call uses 4.
            recordCounter = Integer.parseInt(properties.getProperty("metadataFileCounter", "0"));
        } catch (NumberFormatException e) {
            throw new PackOperationException("Slice checkpoint file corrupt.", e);
        }
        return new SliceCheckpoint(fileStatus, fileName, fileOffset, remainingBytes, previousChunk);
    }

    /**
     * Each call moves to a new counter value, so header files never overwrite one another; an I/O
     * failure is rethrown as PackOperationException.
     */
    final void writeHeaderRecord(byte[] data) {
        // Incrementing first means a fresh manager (counter -1) writes 0-LFH.dat, and the next
        // getRecordFile call names 0-NAM.dat, with the same number.
        recordCounter++;
        File file = new File(getSliceDir(), String.format("%s-LFH.dat", recordCounter));
        try {
            FileOutputStream stream = new FileOutputStream(file);
            try {
                stream.write(data);
            } catch (Throwable e) {
                try {
                    stream.close();
                } catch (Throwable e1) {
                    ThrowableHelper.addSuppressed(e, e1);
                }
                throw e;
            }
            stream.close();
        } catch (IOException e) {
            throw new PackOperationException("Could not write metadata file.", e);
        }
    }

    /**
     * Starts a new record, writes the data prefix, then copies the stream into it; unlike
     * copyIntoRecord, this loop stops at the first read that returns 0 or -1.
     */
    final void writeTailRecord(byte[] data, InputStream input) throws IOException {
        recordCounter++;
        File file = getRecordFile();
        // FileOutputStream truncates, so an existing file with this counter is replaced.
        FileOutputStream output = new FileOutputStream(file);
        try {
            output.write(data);
            for (int read = input.read(buffer); read > 0; read = input.read(buffer)) {
                output.write(buffer, 0, read);
            }
        } catch (Throwable e) {
            try {
                output.close();
            } catch (Throwable e1) {
                ThrowableHelper.addSuppressed(e, e1);
            }
            throw e;
        }
        output.close();
    }

    /**
     * Names the current counter's NAM file; before any write or readCheckpoint call the counter is
     * -1, which gives -1-NAM.dat.
     */
    final File getRecordFile() {
        return new File(getSliceDir(), String.format("%s-NAM.dat", recordCounter));
    }

    /**
     * Returns 0 when there is no checkpoint, -1 once fileStatus is 4, and otherwise previousChunk
     * + 1, so previousChunk 6 gives 7. Unlike readCheckpoint, it leaves recordCounter unchanged.
     */
    final int getNextChunkIndex() throws IOException {
        File file = storage.getCheckpointFile(packName, appVersionCode, packVersion, sliceId);
        if (!file.exists()) {
            return 0;
        }
        InputStream stream = new FileInputStream(file);
        Properties properties;
        try {
            properties = new Properties();
            properties.load(stream);
        } catch (Throwable e) {
            try {
                stream.close();
            } catch (Throwable e1) {
                ThrowableHelper.addSuppressed(e, e1);
            }
            throw e;
        }
        stream.close();
        // A missing fileStatus defaults to -1 and so never counts as finished; a non-numeric value
        // throws an uncaught NumberFormatException.
        if (Integer.parseInt(properties.getProperty("fileStatus", "-1")) == 4) {
            return -1;
        }
        if (properties.getProperty("previousChunk") == null) {
            throw new PackOperationException("Slice checkpoint file corrupt.");
        }
        return Integer.parseInt(properties.getProperty("previousChunk")) + 1;
    }

    /**
     * Returns false for a missing, unreadable or status-less checkpoint rather than throwing; read
     * failures and a missing status are logged as warnings.
     */
    final boolean isExtractionFinished() {
        File file = storage.getCheckpointFile(packName, appVersionCode, packVersion, sliceId);
        if (!file.exists()) {
            return false;
        }
        Properties properties;
        try {
            InputStream stream = new FileInputStream(file);
            try {
                properties = new Properties();
                properties.load(stream);
            } catch (Throwable e) {
                try {
                    stream.close();
                } catch (Throwable e1) {
                    ThrowableHelper.addSuppressed(e, e1);
                }
                throw e;
            }
            stream.close();
        } catch (IOException e) {
            logger.warn("Could not read checkpoint while checking if extraction finished. %s", e);
            return false;
        }
        if (properties.getProperty("fileStatus") == null) {
            logger.warn("Slice checkpoint file corrupt while checking if extraction finished.");
            return false;
        }
        // A non-numeric fileStatus still throws NumberFormatException here.
        return Integer.parseInt(properties.getProperty("fileStatus")) == 4;
    }

    /**
     * Starts a new record and writes only the first length bytes of data, replacing any file with
     * that number.
     */
    final void writeEntryRecord(byte[] data, int length) throws IOException {
        recordCounter++;
        File file = getRecordFile();
        FileOutputStream stream = new FileOutputStream(file);
        try {
            stream.write(data, 0, length);
        } catch (Throwable e) {
            try {
                stream.close();
            } catch (Throwable e1) {
                ThrowableHelper.addSuppressed(e, e1);
            }
            throw e;
        }
        stream.close();
    }
}
