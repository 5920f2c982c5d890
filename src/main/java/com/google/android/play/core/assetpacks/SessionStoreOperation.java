/*
 * Operation that returns one T and is run against the extractor session store.
 */
package com.google.android.play.core.assetpacks;

interface SessionStoreOperation<T> {
    T OooO00o();
}
