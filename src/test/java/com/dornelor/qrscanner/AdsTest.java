/*
 * Robolectric tests of the ad flows: each test sets the "default" and "video" groups to single
 * AdColony placements and turns fills on or off with AdColony.setFillRequests. It then drives the
 * create tab, the settings screen, a Video adapter or an activity start. Reward tests confirm the
 * ShowAdsDialog and check the unlock preference and lock icons. Full-screen ad tests count the "ad
 * shown for default" log lines.
 */
package com.dornelor.qrscanner;

import static com.dornelor.qrscanner.TestSupport.click;
import static com.dornelor.qrscanner.TestSupport.idle;
import static com.dornelor.qrscanner.TestSupport.sidebar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import app.dialog.ShowAdsDialog;
import app.qrcode.ui.QrCreateFragment;
import app.util.PrefUtils;

import com.adcolony.sdk.AdColony;
import com.android.common.SdkLog;
import com.dornelor.qrscanner.activity.HistoryActivity;
import com.dornelor.qrscanner.activity.SettingActivity;
import com.dornelor.qrscanner.activity.SidebarActivity;
import com.dornelor.qrscanner.free.R;
import com.support.adcolony.Video;
import com.support.google.AdSettings;
import com.support.google.ads.AdAdapter;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Reward ads unlock styles, and full-screen ads show, through the app's AdColony adapters.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * One-placement group with provider "adcolony" and the test app id; zone becomes the placement
     * id, so "default" and "video" get separate zones.
     */
    private static AdSettings.AdGroup adcolony(String zone) {
        AdSettings.AdGroup.Placement placement = new AdSettings.AdGroup.Placement();
        placement.provider = "adcolony";
        placement.appId = "app-under-test";
        placement.placementId = zone;
        AdSettings.AdGroup group = new AdSettings.AdGroup();
        group.placements.add(placement);
        return group;
    }

    /**
     * Set before any activity starts, so the first AndroidSdk.onCreate of this JVM configures
     * AdColony with them.
     */
    @Before
    public void placements() {
        AdSettings.getInstance().groups.put("default", adcolony("zone-full"));
        AdSettings.getInstance().groups.put("video", adcolony("zone-video"));
        // Fills start off in each test, which is what leaves the ad unfilled in
        // unfilledAdKeepsTheStyleLocked; the other tests turn them on first.
        AdColony.setFillRequests(false);
    }

    /**
     * Storing style index 2 makes the create tab open on a locked style, guarded by
     * "Lay_lock_Stype_3": the key's number is the index plus one. Generating then brings up the ad
     * dialog, whose ok button is pressed.
     */
    private QrCreateFragment confirmAdForLockedStyle() {
        PrefUtils.put(app, "_KEY_STYLE_QR_SCAN_", 2);
        QrCreateFragment create = sidebar().secondFragment;
        assertEquals(View.VISIBLE, create.lockImage.getVisibility());
        create.inputEdit.setText("style three");
        click(create.generateButton);
        click(((ShowAdsDialog) ShadowDialog.getLatestDialog()).okButton);
        return create;
    }

    @Test
    public void rewardUnlocksTheCreateTabStyle() {
        AdColony.setFillRequests(true);
        QrCreateFragment create = confirmAdForLockedStyle();
        assertEquals(View.GONE, create.lockImage.getVisibility());
        // Passing a default of true means a false read proves the unlock was written.
        assertFalse(PrefUtils.getBoolean(app, "Lay_lock_Stype_3", true));
    }

    @Test
    public void unfilledAdKeepsTheStyleLocked() {
        QrCreateFragment create = confirmAdForLockedStyle();
        // Without a fill the toast reports the failure and no unlock is stored.
        assertEquals(app.getString(R.string.loadfailt), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, create.lockImage.getVisibility());
        assertTrue(PrefUtils.getBoolean(app, "Lay_lock_Stype_3", true));
    }

    @Test
    public void rewardUnlocksTheSettingsStyle() {
        AdColony.setFillRequests(true);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        idle();
        click(settings.styleSelectLay4);
        click(((ShowAdsDialog) ShadowDialog.getLatestDialog()).okButton);
        assertEquals(View.INVISIBLE, settings.lockIcon4.getVisibility());
        assertEquals(View.VISIBLE, settings.styleSelectIcon4.getVisibility());
        assertEquals(3, PrefUtils.getInt(app, "_KEY_STYLE_QR_SCAN_", 0));
        assertFalse(PrefUtils.getBoolean(app, "Lay_lock_Stype_4", true));
    }

    @Test
    public void videoIsLoadedWhenItsLoadListenerHears() {
        AdColony.setFillRequests(true);
        // No activity starts here, so AdColony is configured directly with the video zone before
        // the adapter is set up.
        AdColony.configure(null, "app-under-test", "zone-video");
        Video video = new Video();
        video.setup(app, adcolony("zone-video").placements.get(0));
        // A one-element array is used because the anonymous listener can only capture effectively
        // final locals; the listener writes its result into it.
        boolean[] loaded = {false};
        video.load(new AdAdapter.LoadListener() {
            @Override
            public void onAdLoadSuccess(AdAdapter adapter) {
                loaded[0] = adapter.isLoaded();
            }

            @Override
            public void onAdLoadFails(AdAdapter adapter) {
            }
        }, false);
        // Asserting right after load requires the success callback to have run before load
        // returned.
        assertTrue(loaded[0]);
    }

    private static int fullAdsShown() {
        int shown = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(SdkLog.TAG)) {
            shown += item.msg.equals("ad shown for default") ? 1 : 0;
        }
        return shown;
    }

    @Test
    public void historyStartShowsTheFullScreenAd() {
        AdColony.setFillRequests(true);
        // Clearing first keeps log lines from earlier in the test out of the count.
        ShadowLog.clear();
        Robolectric.buildActivity(HistoryActivity.class).setup();
        idle();
        assertEquals("app-under-test", AdColony.getAppId());
        assertEquals(1, fullAdsShown());
    }

    @Test
    public void reachingTheCreatePageShowsTheFullScreenAdAfter150Ms() {
        AdColony.setFillRequests(true);
        SidebarActivity activity = sidebar();
        // The log is cleared after the sidebar is up, so only ads shown because of the tab switch
        // are counted.
        ShadowLog.clear();
        click(activity.rightTab);
        assertEquals(0, fullAdsShown());
        // The ad waits on the main looper: nothing shows at the click, and advancing the clock by
        // 150 ms shows it once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals(1, fullAdsShown());
    }
}
