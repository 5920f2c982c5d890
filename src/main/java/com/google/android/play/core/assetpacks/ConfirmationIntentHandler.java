/*
 * Holds one method that takes a pending intent and returns without acting on it.
 */
package com.google.android.play.core.assetpacks;

import android.app.PendingIntent;

final class ConfirmationIntentHandler {
  final void OooO00o(PendingIntent pendingIntent) {}
}
