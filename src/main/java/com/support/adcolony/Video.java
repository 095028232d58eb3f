/*
 * Wraps an AdColony interstitial as a rewarded video adapter. setup stores the placement config
 * that load then reads, so setup must run first. load requests an ad with both dialogs off and
 * keeps the filled one, destroying any earlier one. show installs a global reward listener and a
 * per-ad listener that forward events to the caller, then displays the ad. destroy releases the ad
 * and clears the reward listener.
 */
package com.support.adcolony;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyZone;
import com.android.common.SdkLog;
import com.support.google.AdSettings;
import com.support.google.ads.AdAdapter;
import com.support.google.ads.VideoAdapter;

public class Video extends VideoAdapter {

  private AdColonyInterstitial interstitial;
  private AdSettings.AdGroup.Placement adConfig;

  @Override public void setup(Context context, AdSettings.AdGroup.Placement serverConfig) {
    super.setup(context, serverConfig);
    // Kept separately because load reads the zone id from this copy.
    adConfig = serverConfig;
  }

  @Override public void load(AdAdapter.LoadListener listener, boolean isCache) {
    AdColonyAdOptions options = new AdColonyAdOptions()
        .enableConfirmationDialog(false)
        .enableResultsDialog(false);
    AdColony.requestInterstitial(adConfig.placementId, new AdColonyInterstitialListener() {
      @Override public void onRequestFilled(AdColonyInterstitial adColonyInterstitial) {
        SdkLog.log("Video#ac success");
        if (interstitial != null) {
          interstitial.destroy();
        }
        interstitial = adColonyInterstitial;
        listener.onAdLoadSuccess(Video.this);
      }

      @Override public void onRequestNotFilled(AdColonyZone zone) {
        SdkLog.log("Video#ac fails zone: " + zone.getZoneID() + " valid " + zone.isValid());
        listener.onAdLoadFails(Video.this);
      }
    }, options);
    // Logged right after the request is issued, before any fill or not-filled callback.
    SdkLog.log("Video#ac start...");
  }

  @Override public void show(final AdAdapter.ShowListener listener) {
    // The reward listener is set on the SDK, not on this ad, so it stays active until destroy
    // removes it.
    AdColony.setRewardListener(new AdColonyRewardListener() {
      @Override public void onReward(AdColonyReward adColonyReward) {
        SdkLog.log("Video#ac reward");
        // The flag passed is the negation of success(): a successful reward gives false, and an
        // unsuccessful one gives true.
        listener.onAdReward(!adColonyReward.success());
      }
    });
    interstitial.setListener(new AdColonyInterstitialListener() {
      @Override public void onClosed(AdColonyInterstitial ad) {
        listener.onAdClosed();
      }

      // Expiry or a not-filled callback while showing is reported as a failed show.
      @Override public void onExpiring(AdColonyInterstitial ad) {
        listener.onAdShowFails();
      }

      @Override public void onRequestFilled(AdColonyInterstitial adColonyInterstitial) {

      }

      @Override public void onRequestNotFilled(AdColonyZone zone) {
        listener.onAdShowFails();
      }

      @Override public void onOpened(AdColonyInterstitial ad) {
        listener.onAdShow();
      }

      @Override public void onClicked(AdColonyInterstitial ad) {
        listener.onAdClicked();
      }
    });
    // Exceptions from the SDK's show become a show failure for the caller.
    try {
      interstitial.show();
    } catch (Exception e) {
      e.printStackTrace();
      listener.onAdShowFails();
    }
  }

  @Override public boolean isLoaded() {
    // False before any fill, after destroy, or once the held ad has expired.
    return interstitial != null && !interstitial.isExpired();
  }

  @Override public void onCreate(Activity activity) {
  }

  @Override public void onPause() {
  }

  @Override public void onResume() {
  }

  @Override public void onStop() {
  }

  @Override public void destroy() {
    if (interstitial != null) {
      interstitial.destroy();
      interstitial = null;
    }
    AdColony.removeRewardListener();
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {

  }

}
