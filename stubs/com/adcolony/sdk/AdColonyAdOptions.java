package com.adcolony.sdk;

/**
 * Stand-in for AdColony's ad options (the SDK is not served here). Its dialogs don't exist in the
 * stand-in, so the options change nothing.
 */
public class AdColonyAdOptions {
    public AdColonyAdOptions enableConfirmationDialog(boolean enable) {
        return this;
    }

    public AdColonyAdOptions enableResultsDialog(boolean enable) {
        return this;
    }
}
