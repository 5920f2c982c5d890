package com.google.android.play.core.assetpacks;

/**
 * Hands the update's first field to the listener's OooO0oO when run, so delivery happens on
 * whichever executor runs it.
 */
final class o000Oo0 implements Runnable {
    private final o000O0O0 OooO0O0;
    private final o000O0 OooO0OO;

    o000Oo0(o000O0O0 listener, o000O0 update) {
        this.OooO0O0 = listener;
        this.OooO0OO = update;
    }

    @Override
    public final void run() {
        this.OooO0O0.OooO0oO(this.OooO0OO.OooO00o);
    }
}
