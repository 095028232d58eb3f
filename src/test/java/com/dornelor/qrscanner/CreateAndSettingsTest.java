/*
 * Robolectric tests of the create tab, the settings screen and the sidebar's page indicator. They
 * generate and share QR images and decode the pixels back with ZXing to prove the text survived.
 * They also cycle and select styles while checking which ones are locked behind the ad dialog, and
 * recreate SettingActivity to see stored choices come back.
 */
package com.dornelor.qrscanner;

import static com.dornelor.qrscanner.TestSupport.click;
import static com.dornelor.qrscanner.TestSupport.idle;
import static com.dornelor.qrscanner.TestSupport.sidebar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;

import app.dialog.ShowAdsDialog;
import app.qrcode.ui.QrCreateFragment;
import app.util.PrefUtils;
import app.util.QrEncoder;

import com.dornelor.qrscanner.activity.SettingActivity;
import com.dornelor.qrscanner.activity.SidebarActivity;
import com.dornelor.qrscanner.free.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The create tab, the settings screen and the page indicator.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateAndSettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads the bitmap's ARGB pixels into a luminance source and decodes them with QRCodeReader,
     * so an unreadable image throws and fails the test instead of returning null.
     */
    private static String decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void typedTextBecomesASharedQrImage() throws Exception {
        // Granted before the activity starts; the share click below is expected to start a chooser
        // directly.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SidebarActivity activity = sidebar();
        QrCreateFragment create = activity.secondFragment;

        create.inputEdit.setText("made in the test");
        click(create.generateButton);
        Bitmap qr = ((BitmapDrawable) create.resultImage.getDrawable()).getBitmap();
        assertEquals(300, qr.getWidth());
        assertEquals("made in the test", decode(qr));
        // Both the plain code and the combined image must decode to the typed text.
        assertEquals("made in the test", decode(create.combinedBitmap));
        // After a generate, the same button turns into Share, so the second click below shares
        // instead of generating again.
        assertEquals(app.getString(R.string.share), create.generateButton.getText().toString());

        click(create.generateButton);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertNotNull((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void emptyTextShowsTheHint() {
        QrCreateFragment create = sidebar().secondFragment;
        create.inputEdit.setText("");
        click(create.generateButton);
        // Empty input shows the hint toast.
        assertEquals(app.getString(R.string.edit_hint_tips), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void qrIsCentredOnABackgroundWiderThanHigh() throws Exception {
        // A 600 by 300 background with a 300 by 300 code: combining them must keep the code
        // readable when the background is wider than it is high.
        Bitmap background = Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888);
        background.eraseColor(Color.WHITE);
        Bitmap combined = sidebar().secondFragment.combineBitmaps(background, QrEncoder.encode("centred", 300, 300));
        assertEquals("centred", decode(combined));
    }

    @Test
    public void styleButtonCyclesStylesAndLockedStyleOffersTheAd() {
        // Unlocks style index 2 alone, since the lock key's number is the index plus one.
        PrefUtils.put(app, "Lay_lock_Stype_3", false);
        QrCreateFragment create = sidebar().secondFragment;
        assertEquals(View.GONE, create.lockImage.getVisibility());

        // Style 0 goes to 1, whose "Lay_lock_Stype_2" is still locked, so the lock shows; the next
        // click goes to 2, which was unlocked above.
        click(create.changeStyleButton);
        assertEquals(1, PrefUtils.getInt(app, "_KEY_STYLE_QR_SCAN_", -1));
        assertEquals(View.VISIBLE, create.lockImage.getVisibility());
        click(create.changeStyleButton);
        assertEquals(View.GONE, create.lockImage.getVisibility());

        // The out-of-range index 7 wraps back to 0 on the next click.
        PrefUtils.put(app, "_KEY_STYLE_QR_SCAN_", 7);
        click(create.changeStyleButton);
        assertEquals(0, PrefUtils.getInt(app, "_KEY_STYLE_QR_SCAN_", -1));

        // Back to index 1, which is still locked, so generating now opens the ad dialog.
        click(create.changeStyleButton);
        create.inputEdit.setText("locked");
        click(create.generateButton);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShowAdsDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void settingsStoreStyleAndAutoScanAndRestoreThem() {
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity settings = controller.get();
        // A fresh screen shows the first style chosen and auto-scan on.
        assertEquals(View.VISIBLE, settings.styleSelectIcon1.getVisibility());
        assertTrue(settings.autoScanIcon.isSelected());

        click(settings.styleSelectLay3);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShowAdsDialog);
        // The -1 returned by getInt shows that no style was stored while the ad is still
        // unconfirmed.
        assertEquals(-1, PrefUtils.getInt(app, "_KEY_STYLE_QR_SCAN_", -1));
        assertEquals(View.VISIBLE, settings.lockIcon3.getVisibility());

        // With style 2 unlocked, its tap selects it at once: index 1 is stored and the selection
        // moves off the first icon.
        PrefUtils.put(app, "Lay_lock_Stype_2", false);
        click(settings.styleSelectLay2);
        assertEquals(1, PrefUtils.getInt(app, "_KEY_STYLE_QR_SCAN_", -1));
        assertEquals(View.VISIBLE, settings.styleSelectIcon2.getVisibility());
        assertEquals(View.GONE, settings.styleSelectIcon1.getVisibility());

        click(settings.autoScanIcon);
        assertFalse(PrefUtils.getBoolean(app, "_KEY_LOCK_AUTOSCAN_", true));

        // Recreating reads everything back from the preferences: the chosen style, auto-scan off,
        // and no lock on the unlocked style.
        SettingActivity restarted = controller.recreate().get();
        idle();
        assertEquals(View.VISIBLE, restarted.styleSelectIcon2.getVisibility());
        assertFalse(restarted.autoScanIcon.isSelected());
        assertEquals(View.GONE, restarted.lockIcon2.getVisibility());

        // Selecting the first style stores index 0 and moves the selection icon back.
        click(restarted.styleSelectLay1);
        assertEquals(0, PrefUtils.getInt(app, "_KEY_STYLE_QR_SCAN_", -1));
        assertEquals(View.VISIBLE, restarted.styleSelectIcon1.getVisibility());
    }

    @Test
    public void indicatorFollowsThePager() {
        SidebarActivity activity = sidebar();
        assertEquals(View.VISIBLE, activity.indicator.getVisibility());
        // Two pages; tapping the right tab moves the indicator from 0 to 1.
        assertEquals(2, activity.indicator.pageCount);
        assertEquals(0, activity.indicator.currentIndex);
        click(activity.rightTab);
        assertEquals(1, activity.indicator.currentIndex);
    }
}
