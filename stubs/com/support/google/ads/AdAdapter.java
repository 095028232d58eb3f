package com.support.google.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.support.google.AdSettings;

/**
 * Stand-in for the ad SDK's adapter base (the SDK is not served by any registry here). An
 * adapter serves one placement of one ad network: it loads an ad, then shows it.
 */
public abstract class AdAdapter {
    public AdSettings.AdGroup.Placement placement;

    public void setup(Context context, AdSettings.AdGroup.Placement placement) {
        this.placement = placement;
    }

    public abstract void load(LoadListener listener, boolean isCache);

    public abstract void show(ShowListener listener);

    public abstract boolean isLoaded();

    public abstract void onCreate(Activity activity);

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onStop();

    public abstract void destroy();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public interface LoadListener {
        void onAdLoadSuccess(AdAdapter adapter);

        void onAdLoadFails(AdAdapter adapter);
    }

    public interface ShowListener {
        void onAdShow();

        void onAdClosed();

        void onAdClicked();

        void onAdShowFails();

        void onAdReward(boolean skipped);
    }
}
