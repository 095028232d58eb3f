package com.android.client;

/**
 * Stand-in for the ad SDK's ad callback (the SDK is not served by any registry here).
 * onAdReward's argument is true when the ad was skipped, so no reward is due.
 */
public class AdListener {
    public void onAdLoadFails() {
    }

    public void onAdShowFails() {
    }

    public void onAdReward(boolean skipped) {
    }
}
