package com.adcolony.sdk;

/**
 * Stand-in for a filled AdColony ad (the SDK is not served here). show() opens it, rewards the
 * reward listener with success and closes it.
 */
public class AdColonyInterstitial {
    private AdColonyInterstitialListener listener;
    private boolean destroyed;

    public void setListener(AdColonyInterstitialListener listener) {
        this.listener = listener;
    }

    public boolean show() {
        if (destroyed) {
            return false;
        }
        if (listener != null) {
            listener.onOpened(this);
        }
        if (AdColony.rewardListener != null) {
            AdColony.rewardListener.onReward(new AdColonyReward(true));
        }
        if (listener != null) {
            listener.onClosed(this);
        }
        return true;
    }

    public boolean isExpired() {
        return false;
    }

    public boolean destroy() {
        destroyed = true;
        return true;
    }
}
