package com.google.android.play.core.assetpacks;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Lists the files that together hold the bytes of one extracted slice. */
final class ArchiveSlices {

    private ArchiveSlices() {
    }

    /**
     * Returns the slice's records in the order they were written, each header record followed by
     * the stored file it names under baseDir, so the files read one after another give the slice.
     */
    static List<File> listSliceFiles(File baseDir, File sliceDir) throws IOException {
        List<File> files = new ArrayList<>();
        // listFiles returns null when sliceDir is not a readable directory, and that gives an
        // empty list.
        File[] records = sliceDir.listFiles(MetadataRecordFilter.INSTANCE);
        if (records == null) {
            return files;
        }
        // Sorted by number, not by name, so "10-LFH.dat" follows "9-LFH.dat". Every record name
        // must begin with digits followed by '-', or the sort throws.
        Arrays.sort(records, (a, b) -> Integer.compare(recordNumber(a), recordNumber(b)));
        for (File record : records) {
            files.add(record);
            // Each header record is followed at once by the file it names, keeping the bytes in
            // slice order.
            if (record.getName().endsWith("-LFH.dat")) {
                files.add(new File(baseDir, entryName(record)));
            }
        }
        return files;
    }

    private static int recordNumber(File record) {
        String name = record.getName();
        return Integer.parseInt(name.substring(0, name.indexOf('-')));
    }

    /** Reads the entry name from a stored local file header. */
    private static String entryName(File record) throws IOException {
        byte[] header = readFile(record);
        LocalFileHeaderParser parser = new LocalFileHeaderParser();
        parser.parse(header, 0, header.length);
        return parser.header().name();
    }

    /** Reads a whole small file. */
    static byte[] readFile(File file) throws IOException {
        // Assumes a length below 2^31 bytes, since the cast to int would overflow.
        byte[] bytes = new byte[(int) file.length()];
        InputStream in = new FileInputStream(file);
        try {
            int read = 0;
            while (read < bytes.length) {
                int count = in.read(bytes, read, bytes.length - read);
                // On an early end of stream, the unread tail of the array stays zero.
                if (count < 0) {
                    break;
                }
                read += count;
            }
        } finally {
            in.close();
        }
        return bytes;
    }
}
