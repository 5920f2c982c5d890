package app.broadcast.state;

import app.review.binder.LogHelper;
import app.util.ContextUtils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashSet;
import java.util.Set;

/**
 * Manages a state determined by a {@link android.content.BroadcastReceiver} and listeners of that
 * state.
 *
 * <p>This is a base class to not only simplify register/unregister of receivers, but owners of
 * state and their listeners. It is up to subclasses to define many APIs, such as a definition for
 * their state type, and broadcast intent(s).
 *
 * @param <StateT> a general state type
 */
public abstract class BroadcastStateManager<StateT> {
  private final IntentFilter filter;
  private final Context context;
  private ReceiverProxy receiver = null;

  protected final LogHelper logger;
  protected final Set<StateListener<StateT>> listeners = new HashSet<>();

  // By default, we will not turn on receivers.
  private volatile boolean listening = false;

  protected BroadcastStateManager(LogHelper logger, IntentFilter filter, Context context) {
    this.logger = logger;
    this.filter = filter;
    // The context is passed through ContextUtils.getContext before it is stored.
    this.context = ContextUtils.getContext(context);
  }

  /** Responsible for updating the current state. */
  protected abstract void onReceive(Context context, Intent intent);

  /**
   * Registers/unregisters broadcast receivers based on the current #isListening state and the
   * current number of listeners.
   */
  private void updateRegistration() {
    // Registered while listening is on or any listener exists; unregistered only when both are
    // off.
    if ((listening || !listeners.isEmpty()) && receiver == null) {
      receiver = new ReceiverProxy(this);
      context.registerReceiver(receiver, filter);
    }
    // Receiver is cleared after unregistering so that a later register makes a new proxy.
    if (!listening && listeners.isEmpty() && receiver != null) {
      context.unregisterReceiver(receiver);
      receiver = null;
    }
  }

  /**
   * Set whether the {@link BroadcastStateManager} should listen for {@code filter}.
   */
  public final synchronized void setListening(boolean listening) {
    this.listening = listening;
    updateRegistration();
  }

  public final synchronized void dispatchState(StateT state) {
    // Iterates over a copy so that a listener changing the set during a callback causes no
    // ConcurrentModificationException.
    Set<StateListener<StateT>> listeners = new HashSet<>(this.listeners);
    for (StateListener<StateT> listener : listeners) {
      listener.onStateChanged(state);
    }
  }

  /** Returns whether a broadcast receiver is currently registered. */
  public final synchronized boolean isRegistered() {
    return receiver != null;
  }
}
