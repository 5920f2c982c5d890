package com.google.android.play.core.assetpacks;

/** Holds a shared provider instance. */
final class ProgressTrackerFactoryHolder {

    /** Shared provider of the {@link PackProgressTracker}. */
    static final ExecutorAndTrackerFactory INSTANCE = new ExecutorAndTrackerFactory((short[]) null);
}
