/*
 * Keeps a progress fraction for each key in a map, and every access is synchronized on the
 * tracker.
 */
package com.google.android.play.core.assetpacks;

import java.util.HashMap;
import java.util.Map;

final class PackProgressTracker {
    private final Map<String, Double> progress = new HashMap();

    final synchronized void resetProgress(String str) {
        this.progress.put(str, Double.valueOf(0.0d));
    }

    /**
     * Keys that were never set or reset read as 0.0.
     */
    final synchronized double getProgress(String str) {
        Double d;
        Double d2 = (Double) this.progress.get(str);
        if (d2 == null) {
            d = Double.valueOf(0.0d);
        } else {
            d = d2;
        }
        return d.doubleValue();
    }

    // Stores and returns (index + 1) / count for the given key.
    final double updateProgress(String str, ExtractorTask packIdentity) {
        synchronized (this) {
            // The task is cast to ExtractChunkTask, so any other ExtractorTask throws
            // ClassCastException. For example, chunkIndex 2 of chunkCount 5 stores 0.6, and a
            // chunkCount of 0 gives Infinity rather than an exception.
            double d = ((double) ((ExtractChunkTask) packIdentity).chunkIndex) + 1.0d;
            double d2 = (double) ((ExtractChunkTask) packIdentity).chunkCount;
            d2 = d / d2;
            this.progress.put(str, Double.valueOf(d2));
            return d2;
        }
    }
}
