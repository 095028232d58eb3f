package com.support.google.ads;

/**
 * Stand-in for the ad SDK's reward video adapter type (the SDK is not served here).
 */
public abstract class VideoAdapter extends AdAdapter {
}
