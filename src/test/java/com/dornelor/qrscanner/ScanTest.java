/*
 * Robolectric tests of scanning and its results: fake preview frames are pushed through the shadow
 * camera's preview callback, and a shared image arrives through the launching intent. Each decode
 * is checked as one history row plus a started ScanResultActivity. Other tests repeat camera
 * lifecycle calls, press ScanResultActivity's open, share and copy buttons, and exercise the
 * history store's insert, update and delete.
 */
package com.dornelor.qrscanner;

import static com.dornelor.qrscanner.TestSupport.click;
import static com.dornelor.qrscanner.TestSupport.frame;
import static com.dornelor.qrscanner.TestSupport.sidebar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.view.View;

import app.dialog.ExitDialog;
import app.qrcode.ui.ScanFragment;
import app.util.PrefUtils;

import com.dornelor.qrscanner.activity.ScanResultActivity;
import com.dornelor.qrscanner.activity.SidebarActivity;
import com.dornelor.qrscanner.entity.QRCode;
import com.dornelor.qrscanner.entity.QRCodeDatabaseUtils;
import com.dornelor.qrscanner.free.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The scan tab: camera frames and shared images decoded into history rows and the result screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Frames are built at the camera's preview size because onPreviewFrame reads the width and
     * height from the camera parameters when wrapping the bytes.
     */
    private void feed(ScanFragment fragment, String text) throws Exception {
        Camera.Size size = fragment.camera.getParameters().getPreviewSize();
        shadowOf(fragment.camera).invokePreviewCallback(frame(text, size.width, size.height));
    }

    /**
     * Exactly one row with an empty third field matches what onDecoded inserts; the start button
     * must be back for the next scan.
     */
    private void assertScanned(SidebarActivity activity, String text) {
        List<QRCode> rows = QRCodeDatabaseUtils.queryQrCode(app);
        assertEquals(1, rows.size());
        assertEquals(text, rows.get(0).urlStr);
        assertEquals("", rows.get(0).picPatch);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(text, result.getStringExtra("scan_result"));
        assertEquals(View.VISIBLE, activity.firstFragment.startButton.getVisibility());
    }

    @Test
    public void frameWithCodeIsSavedAndShownThenBackResetsScanning() throws Exception {
        SidebarActivity activity = sidebar();
        ScanFragment scan = activity.firstFragment;
        // Auto-scan is on by default, so the preview runs as soon as the sidebar is up.
        assertTrue(shadowOf(scan.camera).isPreviewing());

        // A frame with no code leaves no row, starts no activity and keeps the scan running.
        feed(scan, null);
        assertTrue(QRCodeDatabaseUtils.queryQrCode(app).isEmpty());
        assertNull(shadowOf(activity).peekNextStartedActivity());
        assertEquals(View.GONE, scan.startButton.getVisibility());

        feed(scan, "scanned text 42");
        assertScanned(activity, "scanned text 42");
        // After a decode the decoding flag is off, so this frame is ignored and the row count
        // stays at 1.
        feed(scan, "another code");
        assertEquals(1, QRCodeDatabaseUtils.queryQrCode(app).size());

        // The first back press returns to scanning; the second, with scanning already on, asks to
        // exit.
        activity.onBackPressed();
        assertEquals(View.GONE, scan.startButton.getVisibility());
        assertTrue(scan.decoding);
        activity.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExitDialog);
    }

    @Test
    public void lifecycleReleasesAndReopensTheCameraAndCallsMayRepeat() {
        // With the permission granted, openCamera opens the camera instead of requesting the
        // permission.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<SidebarActivity> controller = Robolectric.buildActivity(SidebarActivity.class).setup();
        TestSupport.idle();
        ScanFragment scan = controller.get().firstFragment;
        Camera first = scan.camera;
        controller.pause();
        assertTrue(shadowOf(first).isReleased());
        // Repeated pause and stop calls after the release must not fail: both check for a null
        // camera.
        scan.pauseScanning();
        scan.stopScanning();
        assertNull(scan.camera);

        // Resuming opens a fresh camera and starts decoding again.
        controller.resume();
        assertTrue(scan.decoding);
        assertTrue(shadowOf(scan.camera).isPreviewing());
        scan.stopScanning();
        assertFalse(scan.decoding);
        assertFalse(shadowOf(scan.camera).isPreviewing());
        // Two resets in a row reuse the open camera, since openCamera opens one only when camera
        // is null, and they just restart the preview.
        scan.resetToScanning();
        scan.resetToScanning();
        assertTrue(shadowOf(scan.camera).isPreviewing());

        // Recreation yields a new fragment; the camera it opened must be released once the
        // activity is destroyed.
        controller.recreate();
        TestSupport.idle();
        scan = controller.get().firstFragment;
        Camera last = scan.camera;
        controller.pause().stop().destroy();
        assertTrue(shadowOf(last).isReleased());
    }

    @Test
    public void autoScanOffWaitsForTheStartButton() throws Exception {
        // With auto-scan off, startScanning shows the start button and leaves decoding off until
        // the button is clicked.
        PrefUtils.put(app, "_KEY_LOCK_AUTOSCAN_", false);
        SidebarActivity activity = sidebar();
        ScanFragment scan = activity.firstFragment;
        assertEquals(View.VISIBLE, scan.startButton.getVisibility());
        assertFalse(scan.decoding);

        click(scan.startButton);
        feed(scan, "after start");
        assertScanned(activity, "after start");
    }

    @Test
    public void sharedImageIsDecodedLikeAFrame() throws Exception {
        // The share intent launches the sidebar itself; onViewCreated reads it and decodes the PNG
        // through handleShareIntent.
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/*").setClass(app, SidebarActivity.class)
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(TestSupport.png("https://example.com/shared")));
        SidebarActivity activity = sidebar(share);
        assertScanned(activity, "https://example.com/shared");
    }

    private ScanResultActivity result(String text) {
        Intent intent = new Intent(app, ScanResultActivity.class).putExtra("scan_result", text);
        return Robolectric.buildActivity(ScanResultActivity.class, intent).setup().get();
    }

    private String clipboard() {
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
    }

    @Test
    public void urlResultOpensAndShares() {
        // A URL result's see button views the URL and finishes the screen.
        ScanResultActivity see = result("https://example.com/page");
        click(see.findViewById(R.id.see));
        Intent view = shadowOf(see).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/page", view.getDataString());
        assertTrue(see.isFinishing());

        ScanResultActivity share = result("https://example.com/page");
        click(share.findViewById(R.id.share));
        // Sharing copies the text to the clipboard as well as opening the chooser.
        assertEquals("https://example.com/page", clipboard());
        Intent chooser = shadowOf(share).getNextStartedActivity();
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("https://example.com/page", sent.getStringExtra(Intent.EXTRA_TEXT));

        ScanResultActivity bare = result("example.com/page");
        click(bare.findViewById(R.id.see));
        assertEquals("http://example.com/page", shadowOf(bare).getNextStartedActivity().getDataString());
    }

    @Test
    public void textResultCopiesAndBackAsksBeforeClosing() {
        ScanResultActivity activity = result("just some words");
        // Non-URL text is copied and nothing is started.
        click(activity.findViewById(R.id.see));
        assertEquals("just some words", clipboard());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ScanResultActivity back = result("just some words");
        // Back only asks first: the screen finishes once the dialog's ok button is clicked.
        back.onBackPressed();
        ExitDialog dialog = (ExitDialog) ShadowDialog.getLatestDialog();
        assertFalse(back.isFinishing());
        click(dialog.okButton);
        assertTrue(back.isFinishing());
    }

    @Test
    public void historyStoreInsertsQueriesUpdatesAndDeletesById() {
        QRCodeDatabaseUtils.insertQrCode(app, new QRCode(0, "2026-01-01 10:00:00", "", "first"));
        QRCodeDatabaseUtils.insertQrCode(app, new QRCode(0, "2026-01-02 10:00:00", "", "second"));
        List<QRCode> rows = QRCodeDatabaseUtils.queryQrCode(app);
        assertEquals(2, rows.size());
        // The query order is not relied on; the second row is found by its text.
        QRCode second = rows.get(0).urlStr.equals("second") ? rows.get(0) : rows.get(1);

        second.setUrlStr("changed");
        QRCodeDatabaseUtils.updateQrCode(app, second);
        // Deletes whichever row is not the second one, by its id.
        QRCodeDatabaseUtils.deleteQrCode(app, rows.get(0) == second ? rows.get(1).id : rows.get(0).id);
        rows = QRCodeDatabaseUtils.queryQrCode(app);
        assertEquals(1, rows.size());
        assertEquals(second.id, rows.get(0).id);
        assertEquals("changed", rows.get(0).urlStr);
        // Updating the text leaves the stored date untouched.
        assertEquals("2026-01-02 10:00:00", rows.get(0).datetimer);
    }
}
