/*
 * Wraps an AdColony interstitial as a full-screen ad adapter. load requests an ad for the
 * inherited placement's id and keeps the filled interstitial, destroying any earlier one. show
 * attaches a listener that forwards open, click, close and failure events to the caller, then
 * displays the ad. isLoaded reports whether a usable unexpired ad is held. show expects a
 * successful load first, and destroy releases the ad.
 */
package com.support.adcolony;

import android.app.Activity;
import android.content.Intent;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.android.common.SdkLog;
import com.support.google.ads.AdAdapter;
import com.support.google.ads.FullAdapter;

public class Full extends FullAdapter {

    private AdColonyInterstitial interstitial;

    @Override
    public void load(AdAdapter.LoadListener listener, boolean isCache) {
        // Both AdColony confirmation and results dialogs are turned on for this format, unlike the
        // rewarded video adapter.
        AdColonyAdOptions options = new AdColonyAdOptions()
                .enableConfirmationDialog(true)
                .enableResultsDialog(true);
        AdColony.requestInterstitial(placement.placementId, new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial adColonyInterstitial) {
                SdkLog.log("Full#ac success");
                // A newer fill replaces the held ad, so the previous one is destroyed first.
                if (interstitial != null) {
                    interstitial.destroy();
                }
                interstitial = adColonyInterstitial;
                listener.onAdLoadSuccess(Full.this);
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                SdkLog.log("Full#ac fails zone " + zone.getZoneID() + " valid " + zone.isValid());
                listener.onAdLoadFails(Full.this);
            }
        }, options);
    }

    @Override
    public void show(AdAdapter.ShowListener listener) {
        // Expiring or a not-filled callback during show both count as a failed show.
        interstitial.setListener(new AdColonyInterstitialListener() {
            @Override
            public void onClosed(AdColonyInterstitial ad) {
                listener.onAdClosed();
            }

            @Override
            public void onExpiring(AdColonyInterstitial ad) {
                listener.onAdShowFails();
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                listener.onAdShowFails();
            }

            @Override
            public void onOpened(AdColonyInterstitial ad) {
                listener.onAdShow();
            }

            @Override
            public void onClicked(AdColonyInterstitial ad) {
                listener.onAdClicked();
            }

            @Override
            public void onRequestFilled(AdColonyInterstitial adColonyInterstitial) {
            }
        });
        // An exception from the SDK's show is reported as a failed show instead of propagating.
        try {
            interstitial.show();

        } catch (Exception e) {
            e.printStackTrace();
            listener.onAdShowFails();
        }
    }

    @Override
    public boolean isLoaded() {
        return interstitial != null && !interstitial.isExpired();
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void destroy() {
        if (interstitial != null) {
            interstitial.destroy();
            interstitial = null;
        }
        // The reward listener is global SDK state, so this also clears one set by the video
        // adapter.
        AdColony.removeRewardListener();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

}
