package app.qrcode.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.util.PrefUtils;

import com.dornelor.qrscanner.activity.ScanResultActivity;
import com.dornelor.qrscanner.entity.QRCode;
import com.dornelor.qrscanner.entity.QRCodeDatabaseUtils;
import com.dornelor.qrscanner.free.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

/**
 * Scans QR codes with the back camera: every preview frame is decoded until one holds a code. A
 * decoded text is saved to the history and shown in ScanResultActivity, and the start button
 * then waits for the next scan. Images shared to the app are decoded the same way.
 */
public class ScanFragment extends Fragment implements SurfaceHolder.Callback, Camera.PreviewCallback {
    public View startButton;
    public SurfaceView surfaceView;
    public Camera camera;
    public boolean surfaceReady;

    /**
     * True while preview frames are decoded.
     */
    public boolean decoding;

    public final MultiFormatReader reader = new MultiFormatReader();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scan, container, false);
        surfaceView = view.findViewById(R.id.preview);
        surfaceView.getHolder().addCallback(this);
        startButton = view.findViewById(R.id.start_button);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetToScanning();
            }
        });
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        reader.setHints(hints);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // SidebarActivity hands on its intent before the pager has made this fragment, so the
        // fragment takes it here; the first start also comes before the fragment exists.
        Intent intent = getActivity().getIntent();
        handleShareIntent(intent.getAction(), intent.getExtras());
        if (startButton.getVisibility() != View.VISIBLE) {
            startScanning();
        }
    }

    /**
     * Starts scanning when the page shows or resumes: at once with auto-scan on, else the start
     * button waits for the user.
     */
    public void startScanning() {
        if (startButton == null) {
            return;
        }
        if (PrefUtils.getBoolean(getContext(), "_KEY_LOCK_AUTOSCAN_", true)) {
            resetToScanning();
        } else {
            decoding = false;
            startButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the start button and decodes the camera's frames until one holds a code.
     */
    public void resetToScanning() {
        if (startButton == null) {
            return;
        }
        startButton.setVisibility(View.GONE);
        decoding = true;
        openCamera();
    }

    /**
     * Stops decoding and the preview; the camera stays open.
     */
    public void stopScanning() {
        decoding = false;
        if (camera != null) {
            camera.stopPreview();
        }
    }

    /**
     * Stops decoding and gives the camera back while the activity is paused.
     */
    public void pauseScanning() {
        decoding = false;
        releaseCamera();
    }

    public void destroyScanner() {
        decoding = false;
        releaseCamera();
    }

    /**
     * Decodes the image that Intent.ACTION_SEND carries in EXTRA_STREAM; other intents do
     * nothing.
     */
    public void handleShareIntent(String action, Bundle extras) {
        if (!Intent.ACTION_SEND.equals(action) || extras == null || startButton == null) {
            return;
        }
        Uri uri = extras.getParcelable(Intent.EXTRA_STREAM);
        if (uri == null) {
            return;
        }
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                return;
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            String text = decode(new RGBLuminanceSource(width, height, pixels));
            if (text != null) {
                onDecoded(text);
            }
        } catch (Exception e) {
            Log.e("ScanFragment", "cannot read the shared image " + uri, e);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera frameCamera) {
        if (!decoding) {
            return;
        }
        Camera.Size size = frameCamera.getParameters().getPreviewSize();
        String text = decode(new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false));
        if (text != null) {
            onDecoded(text);
        }
    }

    /**
     * The text of the QR code in the image, or null when it holds none.
     */
    public final String decode(LuminanceSource source) {
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    /**
     * Saves the text to the history and shows it; the start button then waits for the next scan.
     */
    public final void onDecoded(String text) {
        decoding = false;
        startButton.setVisibility(View.VISIBLE);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        QRCodeDatabaseUtils.insertQrCode(getContext(), new QRCode(0, time, "", text));
        Intent intent = new Intent(getContext(), ScanResultActivity.class);
        intent.putExtra("scan_result", text);
        startActivity(intent);
    }

    /**
     * Opens the back camera once the CAMERA permission is granted, asking for it on API 23+.
     */
    public final void openCamera() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 200);
            return;
        }
        try {
            if (camera == null) {
                camera = Camera.open();
                camera.setDisplayOrientation(90);
                camera.setPreviewCallback(this);
            }
            if (surfaceReady) {
                camera.setPreviewDisplay(surfaceView.getHolder());
            }
            camera.startPreview();
        } catch (Exception e) {
            Log.e("ScanFragment", "cannot open the camera", e);
            releaseCamera();
        }
    }

    public final void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 200 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && decoding) {
            openCamera();
        }
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null) {
            try {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            } catch (Exception e) {
                Log.e("ScanFragment", "cannot show the preview", e);
            }
        }
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        surfaceReady = false;
    }
}
