/*
 * Names new threads after the shared factory that made them: BACKGROUND gives
 * AssetPackBackgroundExecutor threads and UPDATE_LISTENER gives UpdateListenerExecutor threads.
 */
package com.google.android.play.core.assetpacks;

import java.util.concurrent.ThreadFactory;

final class AssetPackThreadFactory implements ThreadFactory
{

    static final ThreadFactory BACKGROUND = new AssetPackThreadFactory(null);
    static final ThreadFactory UPDATE_LISTENER = new AssetPackThreadFactory();

    private final int kind; // 0 = listener, 1 = background

    private AssetPackThreadFactory() 
    {
        this.kind = 0;
    }

    /**
     * The byte[] parameter only selects this overload, and its value is ignored.
     */
    private AssetPackThreadFactory(byte[] b) 
    {
        this.kind = 1;
    }

    @Override
    public final Thread newThread(Runnable runnable) 
    {
        if (this.kind != 0)
        {
            return new Thread(runnable, "AssetPackBackgroundExecutor");
        }
        return new Thread(runnable, "UpdateListenerExecutor");
    }
}
