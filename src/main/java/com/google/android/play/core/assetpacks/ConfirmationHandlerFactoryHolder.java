/*
 * Shared factory whose char-array constructor makes get() return a new confirmation handler.
 */
package com.google.android.play.core.assetpacks;

final class ConfirmationHandlerFactoryHolder {
  
  static final ExecutorAndTrackerFactory INSTANCE = new ExecutorAndTrackerFactory((char[]) null);
}
