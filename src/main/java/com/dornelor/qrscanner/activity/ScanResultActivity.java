/*
 * Shows one scan result passed in the intent and adapts the screen to whether the whole text is a
 * web URL. For a URL, the main button opens it and the second button copies and shares it. For
 * plain text, the main button copies it and the second button only closes. Every button path ends
 * by finishing the activity, and lifecycle calls are forwarded to the ad SDK.
 */
package com.dornelor.qrscanner.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.dialog.ExitDialog;

import app.util.ActionListener;
import app.util.ScreenHelper;

import com.android.client.AndroidSdk;
import com.dornelor.qrscanner.free.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScanResultActivity extends FragmentActivity implements View.OnClickListener {
    public String scanResult;
    public boolean isUrl;

    /**
     * When no app handles ACTION_VIEW for the URI, the exception is only logged. A bare host,
     * which the web URL pattern also accepts, is opened over http.
     */
    public final void openUrl(String urlStr) {
        Uri uri = Uri.parse(urlStr);
        if (uri.getHost() == null) {
            uri = Uri.parse("http://" + urlStr);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (Exception e) {
            Log.e("jdx", "not found action Intent.ACTION_VIEW activity");
        }
    }

    @Override
    public void onBackPressed() {
        ExitDialog exitDialog = new ExitDialog(this);
        exitDialog.setListener(new ActionListener() {
            @Override
            public void onConfirm(Object data) {
                finish();
            }

            @Override
            public void onCancel() {

            }
        });
        exitDialog.show();
    }

    /**
     * Each handled button finishes the screen after its action, so the result is acted on at most
     * once.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.close:
                finish();
                break;
            case R.id.see:
                if (isUrl) {
                    openUrl(scanResult);
                } else {
                    copyToClipboard(scanResult);
                }
                finish();
                break;
            // For plain text this button was relabelled as cancel in onCreate, so it only closes.
            case R.id.share:
                if (isUrl) {
                    copyToClipboard(scanResult);
                    shareText(this, "", "", scanResult);
                    finish();
                } else {
                    finish();
                }
                break;
        }
    }

    public final void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Uses the plain-text clipboard setter, then confirms with a short toast.
        clipboard.setText(text);
        Toast.makeText(this, R.string.copy_suc, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ivy_qrsanner__result_dialog_layout);
        AndroidSdk.onCreate(this);
        ScreenHelper.adjustScreen(this, 1080, 1920);
        ScreenHelper.fitScreen(this);
        scanResult = getIntent().getStringExtra("scan_result");
        TextView share = findViewById(R.id.share);
        share.setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
        final ImageView img = findViewById(R.id.img);
        TextView see = findViewById(R.id.see);
        see.setOnClickListener(this);
        final TextView content = findViewById(R.id.content);
        content.setText(scanResult);
        content.setMovementMethod(ScrollingMovementMethod.getInstance());
        // matches() needs the whole result to be a URL, so text that only contains a link inside
        // it is treated as plain text.
        Pattern pattern = Patterns.WEB_URL;
        Matcher matcher = pattern.matcher(scanResult);
        isUrl = matcher.matches();
        Paint paint = content.getPaint();
        if (isUrl) {
            content.setTextColor(Color.parseColor("#1aa4ec"));
            paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
            paint.setAntiAlias(true);
            see.setText(R.string.see);
            img.setImageResource(R.mipmap.ivy_qrsanner_web);
        } else {
            content.setTextColor(Color.BLACK);
            // For plain text the share button becomes a grey cancel button with no background.
            see.setText(R.string.copy);
            share.setText(R.string.cancel);
            share.setTextColor(Color.parseColor("#dddddd"));
            share.setBackgroundResource(0);
            img.setImageResource(R.mipmap.ivy_qrsanner_text);
        }
        // Line count is only known after layout, so this listener removes itself on its first call
        // and runs the check once.
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists only from Jelly Bean on; older versions use
                // the deprecated name.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    //noinspection deprecation
                    content.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                // Results over four lines log an analytics event whose name depends on whether the
                // result is a URL.
                if (content.getLineCount() > 4) {
                    AndroidSdk.track(isUrl ? "扫描网址多于4行" : "扫描文本多于4行", "", "", 1);
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        AndroidSdk.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        AndroidSdk.onResume(this);
    }

    /**
     * Sends the text through a system chooser; onClick passes an empty title and subject. The
     * activity is started with a new-task flag, and the case where no app can handle the send is
     * only logged.
     */
    public final void shareText(Context context, String title, String subject, String content) {
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, subject);
        share.putExtra(Intent.EXTRA_TEXT, content);
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(Intent.createChooser(share, title));
        } catch (Exception e) {
            Log.e("jdx", "not found action Intent.ACTION_SEND activity");
        }
    }
}
