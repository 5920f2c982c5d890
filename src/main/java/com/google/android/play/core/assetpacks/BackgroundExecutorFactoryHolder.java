package com.google.android.play.core.assetpacks;

/**
 * INSTANCE is built when this holder class is first initialized, not when the package loads.
 */
final class BackgroundExecutorFactoryHolder
{
	/**
	 * Built through the byte[] overload of ExecutorAndTrackerFactory, so it is a shared single instance for the
	 * package.
	 */
	static final ExecutorAndTrackerFactory INSTANCE = new ExecutorAndTrackerFactory((byte[]) null);
}
