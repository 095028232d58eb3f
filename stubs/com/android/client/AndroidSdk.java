package com.android.client;

import android.app.Activity;
import android.view.View;

import com.android.common.SdkEnv;
import com.android.common.SdkLog;
import com.support.adcolony.Full;
import com.support.adcolony.Init;
import com.support.adcolony.Video;
import com.support.google.AdSettings;
import com.support.google.ads.AdAdapter;

/**
 * Stand-in for the ad SDK host that the app calls (the SDK is not served by any registry here).
 * It runs the app's AdColony adapters (com.support.adcolony) for the placements that
 * AdSettings holds; it has no banner or native ad provider, and it keeps the SDK's extra data.
 */
public final class AndroidSdk {
    private static Activity activity;
    private static String extraData = "{}";

    public static void onCreate(Activity activity) {
        AndroidSdk.activity = activity;
        Init.init(activity);
    }

    public static void onPause() {
        SdkLog.log("onPause");
    }

    public static void onResume(Activity activity) {
        AndroidSdk.activity = activity;
    }

    public static void track(String category, String action, String label, int value) {
        SdkLog.log("track " + category + " " + action + " " + label + " " + value);
    }

    public static void showFullAd(String tag) {
        show(tag, new Full(), null);
    }

    public static void showRewardAd(String tag, AdListener listener) {
        show(tag, new Video(), listener);
    }

    public static boolean hasFull(String tag) {
        return placement(tag) != null;
    }

    public static void showBanner(String tag, int position) {
        SdkLog.log("no banner provider for " + tag);
    }

    public static void closeBanner(String tag) {
        SdkLog.log("no banner to close for " + tag);
    }

    public static boolean hasNativeAd(String tag) {
        return false;
    }

    public static View peekNativeAdViewWithLayout(String tag, int layoutId, AdListener listener) {
        return null;
    }

    public static String getExtraData() {
        return extraData;
    }

    public static void setExtraData(String data) {
        extraData = data;
    }

    /**
     * The first AdColony placement of the tag's group, or null.
     */
    private static AdSettings.AdGroup.Placement placement(String tag) {
        AdSettings.AdGroup group = AdSettings.getInstance().groups.get(tag);
        if (group != null) {
            for (AdSettings.AdGroup.Placement placement : group.placements) {
                if ("adcolony".equals(placement.provider)) {
                    return placement;
                }
            }
        }
        return null;
    }

    /**
     * Loads the tag's ad through the adapter and shows it once loaded. The show is posted, so it
     * runs after the adapter's load callback has returned.
     */
    private static void show(final String tag, final AdAdapter adapter, final AdListener listener) {
        AdSettings.AdGroup.Placement placement = placement(tag);
        if (placement == null) {
            SdkLog.log("no ad placement for " + tag);
            if (listener != null) {
                listener.onAdLoadFails();
            }
            return;
        }
        adapter.setup(activity, placement);
        adapter.load(new AdAdapter.LoadListener() {
            @Override
            public void onAdLoadSuccess(final AdAdapter loaded) {
                SdkEnv.postDelay(new Runnable() {
                    @Override
                    public void run() {
                        loaded.show(showListener(tag, loaded, listener));
                    }
                }, 0);
            }

            @Override
            public void onAdLoadFails(AdAdapter failed) {
                SdkLog.log("ad load fails for " + tag);
                if (listener != null) {
                    listener.onAdLoadFails();
                }
            }
        }, false);
    }

    private static AdAdapter.ShowListener showListener(final String tag, final AdAdapter adapter, final AdListener listener) {
        return new AdAdapter.ShowListener() {
            @Override
            public void onAdShow() {
                SdkLog.log("ad shown for " + tag);
            }

            @Override
            public void onAdClosed() {
                SdkLog.log("ad closed for " + tag);
                adapter.destroy();
            }

            @Override
            public void onAdClicked() {
                SdkLog.log("ad clicked for " + tag);
            }

            @Override
            public void onAdShowFails() {
                if (listener != null) {
                    listener.onAdShowFails();
                }
            }

            @Override
            public void onAdReward(boolean skipped) {
                if (listener != null) {
                    listener.onAdReward(skipped);
                }
            }
        };
    }
}
