package com.google.android.play.core.assetpacks;

/** Runtime failure that carries an optional error code ({@code -1} when none is given). */
final class PackOperationException extends RuntimeException {
  /**
   * Holds -1 when no code was given.
   */
  final int errorCode;

  PackOperationException(String message) {
    super(message);
    this.errorCode = -1;
  }

  PackOperationException(String message, int errorCode) {
    super(message);
    this.errorCode = errorCode;
  }

  PackOperationException(String message, Exception cause) {
    super(message, cause);
    this.errorCode = -1;
  }

  PackOperationException(String message, Exception cause, int errorCode) {
    super(message, cause);
    this.errorCode = errorCode;
  }
}
