/*
 * Lets the user type text, encode it as a 300 by 300 QR bitmap, centre it on one of eight
 * background images and share the result as an image. The generated flag drives a two-step button:
 * while it is true a press encodes the text, and once encoding succeeds it turns false so the next
 * press shares combinedBitmap. Editing the text or switching style sets it back to true. The
 * selected style index is kept in preferences under one key and read again when the view is
 * created. Styles 1 to 7 can show a lock overlay, which blocks encoding until a rewarded ad clears
 * that style's lock flag. Sharing on API 23 and later first needs storage write permission, and
 * after a grant it resumes from the permission callback.
 */
package app.qrcode.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.dialog.ShowAdsDialog;
import app.util.ActionListener;
import app.util.QrEncoder;
import app.util.PrefUtils;

import com.android.client.AdListener;
import com.android.client.AndroidSdk;
import com.dornelor.qrscanner.free.R;

public class QrCreateFragment extends Fragment {
    public EditText inputEdit;
    public TextView generateButton;
    public ImageView resultImage;
    public ImageView backgroundImage;
    public ImageView changeStyleButton;
    public ImageView lockImage;
    /**
     * The background plus QR composite that a share press sends; it is rebuilt by each successful
     * encode and by style changes, and read again after a permission grant.
     */
    public Bitmap combinedBitmap;
    public FrameLayout frameLayout;

    /**
     * True while the text still needs encoding, so a button press encodes; false once a QR has
     * been produced, so the press shares. It starts false, so a press before any edit or style
     * change takes the share branch, which shows the hint for empty text.
     */
    public boolean generated;

    /**
     * Maps indexes 0 to 7 onto the eight background resources. Index 0 always hides the lock;
     * index i from 1 to 7 shows it while the preference Lay_lock_Stype_(i+1) is true, defaulting
     * to true when unset, so index 2 reads Lay_lock_Stype_3. Any other value leaves both views as
     * they were.
     */
    public final void setBackgroundStyle(int i) {
        switch (i) {
            case 0:
                this.backgroundImage.setImageResource(R.mipmap.qrcode_bg_type1);
                this.lockImage.setVisibility(View.GONE);
                break;
            case 1:
                this.backgroundImage.setImageResource(R.mipmap.qrcode_bg_type2);
                if (PrefUtils.getBoolean(getContext(), "Lay_lock_Stype_2", true)) {
                    this.lockImage.setVisibility(View.VISIBLE);
                    break;
                }
                this.lockImage.setVisibility(View.GONE);
                break;
            case 2:
                if (PrefUtils.getBoolean(getContext(), "Lay_lock_Stype_3", true)) {
                    this.lockImage.setVisibility(View.VISIBLE);
                } else {
                    this.lockImage.setVisibility(View.GONE);
                }
                this.backgroundImage.setImageResource(R.mipmap.qrcode_bg_type3);
                break;
            case 3:
                if (PrefUtils.getBoolean(getContext(), "Lay_lock_Stype_4", true)) {
                    this.lockImage.setVisibility(View.VISIBLE);
                } else {
                    this.lockImage.setVisibility(View.GONE);
                }
                this.backgroundImage.setImageResource(R.mipmap.qrcode_bg_type4);
                break;
            case 4:
                if (PrefUtils.getBoolean(getContext(), "Lay_lock_Stype_5", true)) {
                    this.lockImage.setVisibility(View.VISIBLE);
                } else {
                    this.lockImage.setVisibility(View.GONE);
                }
                this.backgroundImage.setImageResource(R.mipmap.qrcode_bg_type5);
                break;
            case 5:
                if (PrefUtils.getBoolean(getContext(), "Lay_lock_Stype_6", true)) {
                    this.lockImage.setVisibility(View.VISIBLE);
                } else {
                    this.lockImage.setVisibility(View.GONE);
                }
                this.backgroundImage.setImageResource(R.mipmap.qrcode_bg_type6);
                break;
            case 6:
                if (PrefUtils.getBoolean(getContext(), "Lay_lock_Stype_7", true)) {
                    this.lockImage.setVisibility(View.VISIBLE);
                } else {
                    this.lockImage.setVisibility(View.GONE);
                }
                this.backgroundImage.setImageResource(R.mipmap.qrcode_bg_type7);
                break;
            case 7:
                if (PrefUtils.getBoolean(getContext(), "Lay_lock_Stype_8", true)) {
                    this.lockImage.setVisibility(View.VISIBLE);
                } else {
                    this.lockImage.setVisibility(View.GONE);
                }
                this.backgroundImage.setImageResource(R.mipmap.qrcode_bg_type8);
                break;
            default:
                break;
        }
    }

    /**
     * Advances the stored style by one and wraps after 7: a stored 7 gives 8, which fails the
     * check and becomes 0. Marking the text as pending and restoring the create label makes the
     * next press encode again on the new background instead of sharing.
     */
    public final void applyNextStyle() {
        this.generateButton.setText(getString(R.string.tool_creat_qr));
        this.generated = true;
        // cycle through styles 0..7, wrapping back to 0
        int style = 0;
        int next = PrefUtils.getInt(getContext(), "_KEY_STYLE_QR_SCAN_", 0) + 1;
        if (next <= 7) {
            style = next;
        }
        setBackgroundStyle(style);
        PrefUtils.put(getContext(), "_KEY_STYLE_QR_SCAN_", style);
        // Rebuilds the composite from whatever the two image views hold now; both drawables must
        // be BitmapDrawable instances for the casts to succeed.
        this.combinedBitmap = combineBitmaps(((BitmapDrawable) this.backgroundImage.getDrawable()).getBitmap(), ((BitmapDrawable) this.resultImage.getDrawable()).getBitmap());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_right, container, false);
        // One listener serves the four views registered below and dispatches by id, so only the
        // generate button and the style switch trigger an action.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                if (id == R.id.btn_qr) {
                    QrCreateFragment.this.generateOrShare();
                } else if (id == R.id.change_style) {
                    QrCreateFragment.this.applyNextStyle();
                }
            }
        };
        this.frameLayout = view.findViewById(R.id.frame_lay);
        this.inputEdit = view.findViewById(R.id.edittext);
        this.generateButton = view.findViewById(R.id.btn_qr);
        this.resultImage = view.findViewById(R.id.qr_resultImg);
        this.backgroundImage = view.findViewById(R.id.qr_bgimg);
        this.changeStyleButton = view.findViewById(R.id.change_style);
        this.generateButton.setOnClickListener(clickListener);
        this.resultImage.setOnClickListener(clickListener);
        this.backgroundImage.setOnClickListener(clickListener);
        this.changeStyleButton.setOnClickListener(clickListener);
        this.lockImage = view.findViewById(R.id.lock_img);
        // Restores the saved style, including its lock state, before any input arrives.
        setBackgroundStyle(PrefUtils.getInt(getContext(), "_KEY_STYLE_QR_SCAN_", 0));
        this.inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                QrCreateFragment.this.generated = true;
                // Any edit puts the button back into encode mode; the label comparison skips
                // setText when it already reads create.
                if (!String.valueOf(QrCreateFragment.this.generateButton.getText()).equals(QrCreateFragment.this.getString(R.string.tool_creat_qr))) {
                    QrCreateFragment.this.generateButton.setText(QrCreateFragment.this.getString(R.string.tool_creat_qr));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        this.frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager inputMethodManager = (InputMethodManager) QrCreateFragment.this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the soft keyboard when the area around the input is tapped, but only once
                // the window has a decor view.
                if (QrCreateFragment.this.getActivity().getWindow().peekDecorView() != null) {
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Branch order matters: sharing runs only when generated is false, encoding only when the
     * current style's lock is hidden, and a visible lock offers a rewarded ad instead of encoding.
     */
    public final void generateOrShare() {
        String text = this.inputEdit.getText().toString();
        if (!this.generated) {
            if (text.length() > 0) {
                // Shares the composite from the last successful encode; any non-empty text
                // qualifies, since an edit would have set generated back to true.
                shareWithPermission(getContext(), this.combinedBitmap);
            } else {
                Toast.makeText(getContext(), getString(R.string.edit_hint_tips), Toast.LENGTH_SHORT).show();
            }
        } else if (this.lockImage.getVisibility() != View.VISIBLE) {
            // Encodes at a fixed 300 by 300, which combineBitmaps then centres; on a 600 by 600
            // background it lands at 150,150.
            Bitmap qrBitmap = QrEncoder.encode(text, 300, 300);
            Bitmap background = ((BitmapDrawable) this.backgroundImage.getDrawable()).getBitmap();
            // A null bitmap from the encoder is treated as unusable input, and the hint is shown;
            // the text stays pending, so the next press encodes again rather than sharing.
            if (qrBitmap == null) {
                Toast.makeText(getContext(), getString(R.string.edit_hint_tips), Toast.LENGTH_SHORT).show();
                return;
            }
            // Only after a usable bitmap does the state flip to share mode, with the button label
            // changed to match.
            this.generated = false;
            this.resultImage.setImageBitmap(qrBitmap);
            this.combinedBitmap = combineBitmaps(background, qrBitmap);
            this.generateButton.setText(getString(R.string.share));
        } else {
            // The lock is visible, so the press opens the ad offer, and generated stays true
            // whichever way the dialog ends.
            ShowAdsDialog showAdsDialog = new ShowAdsDialog(getContext());
            showAdsDialog.show();
            showAdsDialog.setListener(new ActionListener() {
                @Override
                public void onConfirm(Object obj) {
                    // Load and show failures both show the same toast and leave the lock in place.
                    AndroidSdk.showRewardAd("video", new AdListener() {
                        @Override
                        public void onAdLoadFails() {
                            super.onAdLoadFails();
                            Log.e("ads", "onAdLoadFails");
                            Toast.makeText(QrCreateFragment.this.getContext(), QrCreateFragment.this.getString(R.string.loadfailt), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onAdReward(boolean z) {
                            super.onAdReward(z);
                            // Only a false flag clears the lock. The style read here is the one on
                            // screen, since every style change stores it, so case n writes false
                            // to Lay_lock_Stype_(n+1), the key setBackgroundStyle reads for that
                            // index; style 0 has no key and nothing is written.
                            if (!z) {
                                int style = PrefUtils.getInt(QrCreateFragment.this.getContext(), "_KEY_STYLE_QR_SCAN_", 0);
                                PrefUtils.put(QrCreateFragment.this.getContext(), "_KEY_STYLE_QR_SCAN_", Integer.valueOf(style));
                                // Hiding the overlay at once lets the next press take the encode
                                // branch without reapplying the style.
                                QrCreateFragment.this.lockImage.setVisibility(View.GONE);
                                switch (style) {
                                    case 1:
                                        PrefUtils.put(QrCreateFragment.this.getContext(), "Lay_lock_Stype_2", Boolean.valueOf(false));
                                        return;
                                    case 2:
                                        PrefUtils.put(QrCreateFragment.this.getContext(), "Lay_lock_Stype_3", Boolean.valueOf(false));
                                        return;
                                    case 3:
                                        PrefUtils.put(QrCreateFragment.this.getContext(), "Lay_lock_Stype_4", Boolean.valueOf(false));
                                        return;
                                    case 4:
                                        PrefUtils.put(QrCreateFragment.this.getContext(), "Lay_lock_Stype_5", Boolean.valueOf(false));
                                        return;
                                    case 5:
                                        PrefUtils.put(QrCreateFragment.this.getContext(), "Lay_lock_Stype_6", Boolean.valueOf(false));
                                        return;
                                    case 6:
                                        PrefUtils.put(QrCreateFragment.this.getContext(), "Lay_lock_Stype_7", Boolean.valueOf(false));
                                        return;
                                    case 7:
                                        PrefUtils.put(QrCreateFragment.this.getContext(), "Lay_lock_Stype_8", Boolean.valueOf(false));
                                        return;
                                    default:
                                        return;
                                }
                            }
                        }

                        @Override
                        public void onAdShowFails() {
                            super.onAdShowFails();
                            Log.e("ads", "onAdShowFails");
                            Toast.makeText(QrCreateFragment.this.getContext(), QrCreateFragment.this.getString(R.string.loadfailt), Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onCancel() {
                    // Cancelling leaves the fragment in encode mode.
                    QrCreateFragment.this.generated = true;
                }
            });
        }
    }

    /**
     * Below API 23 sharing proceeds directly. Otherwise a missing grant triggers a request with
     * code 100 and this call ends; the share then resumes in onRequestPermissionsResult, which
     * uses combinedBitmap rather than this argument.
     */
    public final void shareWithPermission(Context context, Bitmap bitmap) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            shareBitmap(context, bitmap);
        } else if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Both rationale outcomes make the same request; no explanation is shown to the
                // user first.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
            } else {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
            }
        } else {
            shareBitmap(context, bitmap);
        }
    }

    /**
     * Stores the bitmap through MediaStore and hands the returned content Uri to a send chooser
     * typed as any image.
     */
    public final void shareBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            Toast.makeText(context, getString(R.string.share_fails), Toast.LENGTH_LONG).show();
            return;
        }
        // insertImage returns the new entry's Uri as a string, which is parsed back into a Uri for
        // the stream extra.
        Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bitmap, null, null));
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("image/*");
        startActivity(Intent.createChooser(intent, "Share Qr Scanner"));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only one permission is requested, so only the first result is checked. On denial nothing
        // happens.
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Sends the field, so the composite built last goes out, not a bitmap captured when
            // the request was made.
            shareBitmap(getContext(), this.combinedBitmap);
        }
    }

    /**
     * The output takes the size and pixel config of the background. The background is drawn at
     * the origin, and the foreground is offset by half the size difference. For example, 600 and
     * 300 give an offset of 150.
     */
    public final Bitmap combineBitmaps(Bitmap background, Bitmap foreground) {
        Bitmap combined = Bitmap.createBitmap(background.getWidth(), background.getHeight(), background.getConfig());
        Canvas canvas = new Canvas(combined);
        // An identity matrix draws the background unscaled at 0,0, filling the output exactly.
        canvas.drawBitmap(background, new Matrix(), null);
        double height = background.getHeight();
        double height2 = foreground.getHeight();
        // Computed in double so an odd size difference keeps its half pixel: 601 and 300 give
        // 150.5, passed to drawBitmap as a float.
        double top = height * 0.5 - height2 * 0.5;
        double width = background.getWidth();
        double width2 = foreground.getWidth();
        canvas.drawBitmap(foreground, (float) (width * 0.5 - width2 * 0.5), (float) top, null);
        return combined;
    }
}
