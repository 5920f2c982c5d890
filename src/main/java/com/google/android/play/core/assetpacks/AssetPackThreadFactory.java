package com.google.android.play.core.assetpacks;

import java.util.concurrent.ThreadFactory;

final class AssetPackThreadFactory implements ThreadFactory
{

    static final ThreadFactory OooO0OO = new AssetPackThreadFactory(null);
    static final ThreadFactory OooO0O0 = new AssetPackThreadFactory();

    /**
     * Set only by the two constructors; the byte[] argument merely picks the overload and is never
     * read.
     */
    private final int OooO00o; // 0 = listener, 1 = background

    private AssetPackThreadFactory() 
    {
        this.OooO00o = 0;
    }

    private AssetPackThreadFactory(byte[] b) 
    {
        this.OooO00o = 1;
    }

    @Override
    public final Thread newThread(Runnable runnable) 
    {
        // Any nonzero kind, which here means the byte[] instance, gets the background thread name.
        if (this.OooO00o != 0)
        {
            return new Thread(runnable, "AssetPackBackgroundExecutor");
        }
        return new Thread(runnable, "UpdateListenerExecutor");
    }
}
