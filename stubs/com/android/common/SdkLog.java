package com.android.common;

import android.util.Log;

/**
 * Stand-in for the ad SDK's logger (the SDK is not served by any registry here).
 */
public class SdkLog {
    public static final String TAG = "SdkLog";

    public static void log(String message) {
        Log.i(TAG, message);
    }
}
