package com.google.android.play.core.assetpacks;

import java.util.concurrent.ThreadFactory;

final class o00OOO0O implements ThreadFactory
{

    static final ThreadFactory OooO0OO = new o00OOO0O(null);
    static final ThreadFactory OooO0O0 = new o00OOO0O();

    /**
     * Set only by the two constructors; the byte[] argument merely picks the overload and is never
     * read.
     */
    private final int OooO00o; // 0 = listener, 1 = background

    private o00OOO0O() 
    {
        this.OooO00o = 0;
    }

    private o00OOO0O(byte[] b) 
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
