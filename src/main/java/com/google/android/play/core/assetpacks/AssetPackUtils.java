/*
 * Static helpers for asset packs: a digest over a set of files, little-endian integer reads from
 * byte buffers, predicates on integer session statuses, and a lazily built extraction injector
 * shared by the whole process.
 */
package com.google.android.play.core.assetpacks;

import android.content.Context;
import android.util.Base64;

import app.support.runtime.internal.common.binder.ThrowableHelper;
import app.util.ContextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public final class AssetPackUtils {

    private static ExtractionServiceInjector extractionInjector;

    /**
     * Feeds every file, in list order, into one SHA-256 digest, so the result depends on order and
     * content but not on where one file ends and the next begins; an empty list yields the digest
     * of no bytes.
     */
    static String hashFiles(List<File> files)
            throws IOException, NoSuchAlgorithmException {
        MessageDigest messageDigest = MessageDigest.getInstance("SHA256");
        byte[] buffer = new byte[8192];

        // Iterate over all files, calculating digest.
        for (File file : files) {
            InputStream inputStream = new FileInputStream(file);
            try {
                while (true) {
                    int len = inputStream.read(buffer);
                    if (len > 0) {
                        messageDigest.update(buffer, 0, len);
                    }

                    // A read of 0 bytes just loops again; only -1 ends the file.
                    if (len == -1) {
                        break;
                    }
                }
            } catch (Throwable e) {
                // On a read error the stream is closed before rethrowing, and any failure of that
                // close is attached to the original error as suppressed.
                try {
                    inputStream.close();
                } catch (Throwable e1) {
                    ThrowableHelper.addSuppressed(e, e1);

                }
                throw e;
            }
            inputStream.close();

        }

        return Base64.encodeToString(messageDigest.digest(), 11);
    }

    static long readUnsignedInt(byte[] buffer, int offset) {
        // Combines two little-endian shorts, and the mask keeps the result unsigned: bytes 01 00
        // 00 80 give 0x80000001, a negative int, which is masked to 2147483649.
        return ((long) (readUnsignedShort(buffer, offset) | (readUnsignedShort(buffer, offset + 2) << 16))) & 4294967295L;
    }

    static int readUnsignedShort(byte[] buffer, int offset) {
        // The & 255 undoes byte sign extension, so bytes FF 01 give 255 | 256 = 511.
        return (buffer[offset] & 255) | ((buffer[offset + 1] & 255) << 8);
    }

    public static boolean isCancellable(int state) {
        return state == 1 || state == 7 || state == 2 || state == 3;
    }

    public static boolean isInProgress(int state) {
        return state == 2 || state == 7 || state == 3;
    }

    public static boolean isTerminal(int state) {
        return state == 5 || state == 6 || state == 4;
    }

    /**
     * True when an update to updateStatus is stale for a session at currentStatus: 5, 6 and 4 take
     * almost no other status, 3 and 2 none of the listed earlier ones.
     */
    static boolean isStaleUpdate(int currentStatus, int updateStatus) {
        if (currentStatus == 5 && updateStatus != 5) {
            return true;
        }

        if (currentStatus != 6 || updateStatus == 6 || updateStatus == 5) {
            if (currentStatus != 4 || updateStatus == 4) {
                // For example, current 3 with update 2 is stale, while current 6 with update 5
                // falls through to the final return and gives false.
                if (currentStatus == 3 && (updateStatus == 2 || updateStatus == 7 || updateStatus == 1 || updateStatus == 8)) {
                    return true;
                }

                return currentStatus == 2 && (updateStatus == 1 || updateStatus == 8);
            }

            return true;
        }

        return true;
    }

    /**
     * Builds the injector once under the class lock; only the first call's context is used, and
     * later callers get the same instance whatever context they pass.
     */
    static synchronized ExtractionServiceInjector getExtractionInjector(Context context) {
        if (extractionInjector == null) {
            ExtractionServiceInjectorBuilder builder = new ExtractionServiceInjectorBuilder(null);
            builder.setLocalTestingHelper(new LocalTestingHelper(ContextUtils.getContext(context)));
            extractionInjector = builder.build();
        }
        return extractionInjector;

    }
}
