package com.support.google;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ad SDK's placement settings (the SDK is not served by any registry here): the
 * ad groups by tag, each with its placements. The app ships none, so both maps start empty.
 */
public class AdSettings {
    private static final AdSettings INSTANCE = new AdSettings();

    public final Map<String, AdGroup> groups = new HashMap<>();
    public final Map<String, AdGroup> secondaryGroups = new HashMap<>();

    public static AdSettings getInstance() {
        return INSTANCE;
    }

    public static class AdGroup {
        public final List<Placement> placements = new ArrayList<>();

        /**
         * One ad unit: the network that serves it, the app's id there and the unit's id.
         */
        public static class Placement {
            public String provider;
            public String appId;
            public String placementId;
        }
    }
}
