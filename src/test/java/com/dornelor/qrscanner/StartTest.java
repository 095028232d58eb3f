/*
 * Robolectric tests of start-up. The launcher activity is found by resolving the MAIN/LAUNCHER
 * intent inside the app's package, then built and driven by the looper clock. After 1500 ms of
 * looper time it must have started SidebarActivity and finished. That sidebar must have both
 * fragments added, a 360 dp wide display and the other-app prompt showing. Pressing back before
 * the delay must leave nothing started.
 */
package com.dornelor.qrscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.util.DisplayMetrics;

import app.dialog.OtherAppDialog;

import com.dornelor.qrscanner.activity.SidebarActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: the launcher activity that the manifest names opens the main screen after 1500 ms.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Resolving the intent, rather than naming a class, follows whichever activity the manifest
     * marks as launcher. Class.forName and the unchecked cast turn its name into a buildable type.
     */
    @SuppressWarnings("unchecked")
    static ActivityController<Activity> launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
        Class<Activity> launcher = (Class<Activity>) Class.forName(info.activityInfo.name);
        return Robolectric.buildActivity(launcher, main).setup();
    }

    @Test
    public void launcherOpensSidebarWithBothTabsAndOtherAppPrompt() throws Exception {
        Activity loading = launch().get();
        // peek leaves the queue unchanged, and nothing starts before the delay.
        assertNull(shadowOf(loading).peekNextStartedActivity());

        // Moves the looper clock up to the delay, so the posted start runs now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(loading).getNextStartedActivity();
        assertEquals(SidebarActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(loading.isFinishing());

        SidebarActivity sidebar = Robolectric.buildActivity(SidebarActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(sidebar.firstFragment);
        assertNotNull(sidebar.secondFragment);
        assertTrue(sidebar.firstFragment.isAdded());
        assertTrue(sidebar.secondFragment.isAdded());
        DisplayMetrics metrics = sidebar.getResources().getDisplayMetrics();
        // widthPixels divided by density is 360, for example 1080 px at density 3.
        assertEquals(metrics.widthPixels, metrics.density * 360, 0.01f);
        assertTrue(ShadowDialog.getLatestDialog() instanceof OtherAppDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backBeforeTheDelayCancelsTheStart() throws Exception {
        Activity loading = launch().get();
        loading.onBackPressed();
        // 2000 ms is past the 1500 ms delay, so any pending start would already have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(shadowOf(loading).peekNextStartedActivity());
    }
}
