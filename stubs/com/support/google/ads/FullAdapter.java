package com.support.google.ads;

/**
 * Stand-in for the ad SDK's full-screen ad adapter type (the SDK is not served here).
 */
public abstract class FullAdapter extends AdAdapter {
}
