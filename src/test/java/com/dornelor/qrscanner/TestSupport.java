/*
 * Helpers shared by the tests. idle and click drain the main looper so that posted work runs
 * before assertions. sidebar builds the main screen with the camera permission already granted.
 * qr, frame and png use zxing to render a text as a QR code, either into a camera frame or into an
 * image file.
 */
package com.dornelor.qrscanner;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dornelor.qrscanner.activity.SidebarActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the tests share: the main screen as the launcher opens it, and QR codes made with zxing.
 */
final class TestSupport {

    /**
     * Runs only the tasks due at the current looper time; delayed tasks need idleFor, as StartTest
     * uses.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    /**
     * Granted before creation, so the activity starts with the camera permission already held.
     */
    static SidebarActivity sidebar(Intent intent) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        SidebarActivity activity = Robolectric.buildActivity(SidebarActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    static SidebarActivity sidebar() {
        return sidebar(new Intent(RuntimeEnvironment.getApplication(), SidebarActivity.class));
    }

    static BitMatrix qr(String text, int size) throws Exception {
        return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
    }

    /**
     * A camera preview frame (NV21) showing the QR code of the text on white, or a blank frame
     * when text is null.
     */
    static byte[] frame(String text, int width, int height) throws Exception {
        // NV21 holds a full luma plane followed by half as many interleaved chroma bytes: 640x480
        // gives 307200 + 153600 = 460800 bytes. Luma 0xff is white and chroma 0x80 is neutral.
        byte[] data = new byte[width * height * 3 / 2];
        Arrays.fill(data, (byte) 0xff);
        Arrays.fill(data, width * height, data.length, (byte) 0x80);
        if (text != null) {
            // The code fills the top-left square whose side is the shorter frame side. Dark
            // modules get luma 0, indexed row by row with a stride of width.
            int size = Math.min(width, height);
            BitMatrix matrix = qr(text, size);
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    if (matrix.get(x, y)) {
                        data[y * width + x] = 0;
                    }
                }
            }
        }
        return data;
    }

    /**
     * A PNG file of the QR code of the text.
     */
    static File png(String text) throws Exception {
        BitMatrix matrix = qr(text, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xffffff);
            }
        }
        // Every call uses the same file name, so a later call overwrites the earlier file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        ImageIO.write(image, "png", file);
        return file;
    }
}
