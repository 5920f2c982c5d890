/*
 * Adapts a BroadcastStateManager to Android's receiver API: each broadcast delivered here is
 * passed unchanged to the owner's onReceive, which updates the owner's state.
 */
package app.broadcast.state;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Simple {@link BroadcastReceiver} that calls {@link BroadcastStateManager#onReceive}. */
final class ReceiverProxy extends BroadcastReceiver {
  final BroadcastStateManager owner;

  ReceiverProxy(BroadcastStateManager owner) {
    this.owner = owner;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    owner.onReceive(context, intent);
  }
}
