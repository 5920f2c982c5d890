package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Stand-in for the Cocos2d-x engine's activity (the engine is not part of this project). It
 * registers the running activity as the engine's context, and runs the work meant for the GL
 * thread on a plain thread of its own.
 */
public abstract class Cocos2dxActivity extends Activity {
    private static Cocos2dxActivity sContext;
    private static HandlerThread sGLThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        if (sGLThread == null || !sGLThread.isAlive()) {
            sGLThread = new HandlerThread("GLThread");
            sGLThread.start();
        }
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * The engine queues onto its GL render thread. Here the work goes to a HandlerThread started
     * in onCreate.
     */
    public void runOnGLThread(Runnable runnable) {
        new Handler(getGLLooper()).post(runnable);
    }

    /** The looper of the thread that stands in for the GL thread, for tests to run until idle. */
    public static Looper getGLLooper() {
        return sGLThread.getLooper();
    }
}
