/*
 * Callback that BroadcastStateManager.dispatchState invokes with each dispatched state value.
 */
package app.broadcast.state;

public interface StateListener<StateT> {

  void onStateChanged(StateT state);

}
