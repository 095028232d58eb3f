/*
 * Configures the AdColony SDK once, using the app id and zone ids of every adcolony placement
 * found in the primary and then the secondary ad groups of AdSettings.
 */
package com.support.adcolony;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.adcolony.sdk.AdColony;
import com.android.common.SdkLog;
import com.support.google.AdSettings;

import java.util.ArrayList;
import java.util.List;

public class Init {

  /**
   * Set before any placement is checked, so if the first call finds no adcolony placement it
   * returns false, and every later call also returns false.
   */
  private static boolean initialized;

  public static boolean init(Context context) {
    if (context instanceof Activity && !initialized) {
      initialized = true;
      String id = null;
      List<String> zones = new ArrayList<>();
      for (AdSettings.AdGroup group : AdSettings.getInstance().groups.values()) {
        for (AdSettings.AdGroup.Placement placement : group.placements) {
          if (placement.provider.equals("adcolony")) {
            // Each match overwrites id, so the last adcolony placement supplies the app id, while
            // zones keeps every placement id, duplicates included.
            id = placement.appId;
            zones.add(placement.placementId);
          }
        }
      }
      for (AdSettings.AdGroup group : AdSettings.getInstance().secondaryGroups.values()) {
        for (AdSettings.AdGroup.Placement placement : group.placements) {
          if (placement.provider.equals("adcolony")) {
            id = placement.appId;
            zones.add(placement.placementId);
          }
        }
      }
      if (id != null) {
        SdkLog.log("Init#adcolony " + id + " zones " + zones.size());
        AdColony.configure((Activity) context, id, zones.toArray(new String[zones.size()]));
        return true;
      }
    }
    return false;
  }

  public static boolean support() {
    // Requires API level 15 or higher.
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;
  }

  public static boolean requireActivity() {
    return true;
  }
}
