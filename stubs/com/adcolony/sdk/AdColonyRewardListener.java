package com.adcolony.sdk;

/**
 * Stand-in for AdColony's reward callback (the SDK is not served here).
 */
public interface AdColonyRewardListener {
    void onReward(AdColonyReward reward);
}
