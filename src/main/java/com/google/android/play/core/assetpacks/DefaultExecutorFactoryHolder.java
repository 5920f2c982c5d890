/*
 * Shared factory whose no-argument constructor makes get() return a new update-listener executor.
 */
package com.google.android.play.core.assetpacks;

final class DefaultExecutorFactoryHolder {
    static final ExecutorAndTrackerFactory INSTANCE = new ExecutorAndTrackerFactory();
}
