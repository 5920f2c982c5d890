package com.google.android.play.core.common;

/**
 * Holds the shared OooO instance, built once when this class is first loaded.
 */
final class OooO0o {
    static final OooO OooO00o = new OooO();
}
