package com.android.common;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad SDK's environment helper (the SDK is not served by any registry here).
 */
public class SdkEnv {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Runs the task on the main thread after the delay.
     */
    public static void postDelay(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }
}
