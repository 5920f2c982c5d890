package com.google.android.play.core.assetpacks;

/**
 * Single-method supplier of a value of type T.
 */
interface o000OO0O<T> {
    T OooO00o();
}
