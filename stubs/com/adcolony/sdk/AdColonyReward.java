package com.adcolony.sdk;

/**
 * Stand-in for AdColony's reward (the SDK is not served here).
 */
public class AdColonyReward {
    private final boolean success;

    AdColonyReward(boolean success) {
        this.success = success;
    }

    public boolean success() {
        return success;
    }
}
