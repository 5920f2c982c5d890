/*
 * Exception raised when the Play Store is missing or not the official build.
 */
package com.google.android.play.core.review;

import app.tasks.TaskException;

final class PlayStoreNotFoundException extends TaskException {
    PlayStoreNotFoundException() {
        super("Play Store app is either not installed or not the official version");
    }
}
