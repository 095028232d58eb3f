package com.adcolony.sdk;

import android.app.Activity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the AdColony SDK (not served by any registry here). There is no ad network behind
 * it: a request is not filled unless a test has called setFillRequests(true).
 */
public class AdColony {
    static final Set<String> zones = new HashSet<>();
    static AdColonyRewardListener rewardListener;
    private static String appId;
    private static boolean fillRequests;

    public static boolean configure(Activity activity, String appId, String... zoneIds) {
        AdColony.appId = appId;
        zones.addAll(Arrays.asList(zoneIds));
        return true;
    }

    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener, AdColonyAdOptions options) {
        if (fillRequests && zones.contains(zoneId)) {
            listener.onRequestFilled(new AdColonyInterstitial());
        } else {
            listener.onRequestNotFilled(new AdColonyZone(zoneId));
        }
        return true;
    }

    public static boolean setRewardListener(AdColonyRewardListener listener) {
        rewardListener = listener;
        return true;
    }

    public static boolean removeRewardListener() {
        rewardListener = null;
        return true;
    }

    /**
     * The app id that configure was given, or null.
     */
    public static String getAppId() {
        return appId;
    }

    /**
     * For tests only: whether requests for configured zones are filled.
     */
    public static void setFillRequests(boolean fill) {
        fillRequests = fill;
    }
}
