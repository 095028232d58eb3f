/*
 * Launch splash screen that runs full screen, waits 1.5 seconds and then opens the sidebar screen,
 * finishing itself so it is not left on the back stack. Pressing back during the wait cancels the
 * pending switch.
 */
package com.dornelor.qrscanner.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import app.util.ScreenHelper;

import com.android.client.AndroidSdk;
import com.dornelor.qrscanner.free.R;

public class LoadingActivity extends Activity {
    public Handler handler;

    @Override
    public void onBackPressed() {
        // Dropping the queued runnable stops the delayed start of the sidebar screen after the
        // user has already backed out.
        handler.removeCallbacksAndMessages(null);
        super.onBackPressed();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidSdk.onCreate(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Hides the navigation bar; from KitKat on, immersive sticky is added so swiping brings
        // the bars back only for a moment.
        getWindow().getDecorView().setSystemUiVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION : View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        ScreenHelper.adjustScreen(this, 1080, 1920);
        setContentView(R.layout.activity_loading);
        handler = new Handler();
        ScreenHelper.fitScreen(this);
        // After 1500 ms the sidebar screen starts with a slide animation. Finishing here means
        // back from the sidebar does not return to this splash.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent sideIntent = new Intent(LoadingActivity.this, SidebarActivity.class);
                startActivity(sideIntent);
                overridePendingTransition(R.anim.security_slide_in_left,
                        R.anim.security_slide_right);
                finish();
            }
        }, 1500);
    }
}
