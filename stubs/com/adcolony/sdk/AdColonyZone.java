package com.adcolony.sdk;

/**
 * Stand-in for an AdColony zone (the SDK is not served here): valid when configure named it.
 */
public class AdColonyZone {
    private final String zoneId;

    AdColonyZone(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneID() {
        return zoneId;
    }

    public boolean isValid() {
        return AdColony.zones.contains(zoneId);
    }
}
