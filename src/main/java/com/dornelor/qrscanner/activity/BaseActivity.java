/*
 * Builds a shared frame: a fullscreen window with a toolbar, a navigation drawer and drawer
 * entries, and each subclass inflates its own layout into the frame's content container. onCreate
 * must call setContentView before inflating getLayoutId() into content_container and before
 * initViews, because initViews looks up views only after both are in place. All drawer entries go
 * through one click listener to navigateTo. navigateTo opens another activity and finishes this
 * one, or only closes the drawer when the target is the current class. It also composes a feedback
 * email with app and device details.
 */
package com.dornelor.qrscanner.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import app.dialog.RatingDialog;
import app.dialog.TipsDialog;

import com.android.client.AndroidSdk;
import com.dornelor.qrscanner.View.Indicator;
import com.dornelor.qrscanner.free.R;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Subclasses supply getLayoutId for the body and getTitleResId for the toolbar title. Both are
 * read inside super.onCreate, so they must not depend on state a subclass sets later in its own
 * onCreate.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public ImageView naviTips;
    public Indicator indicator;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for every subclass, and is set before the frame layout is attached.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.base_activity);
        AndroidSdk.onCreate(this);
        setupWindow();
        // attachToRoot is true, so the root of the subclass layout is added directly as a child of
        // content_container.
        getLayoutInflater().inflate(getLayoutId(), (ViewGroup) findViewById(R.id.content_container), true);
        initViews();
    }

    // No window decoration is applied at present.
    public final void setupWindow() {
        getWindow().getDecorView();
    }

    public FrameLayout qrScannerLayout;
    public FrameLayout settingLayout;
    public FrameLayout appraiseLayout;
    public FrameLayout familyLayout;
    public FrameLayout remindLayout;
    public FrameLayout feedbackLayout;
    public ImageView naviIcon;
    public LinearLayout tagsLayout;

    /**
     * Static helper that only delegates to the instance method; the drawer click listener calls
     * it.
     */
    public static void startFeedback(BaseActivity activity) {
        activity.sendFeedback();
    }

    public final void sendFeedback() {
        String language;
        // Android N and later expose a locale list whose first entry is the primary locale, while
        // older releases have only the single locale field. Either way the tag comes out as
        // language-country, e.g. en-US.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Locale locale = getResources().getConfiguration().getLocales().get(0);
            language = locale.getLanguage() + "-" + locale.getCountry();
        } else {
            Locale locale = getResources().getConfiguration().locale;
            language = locale.getLanguage() + "-" + locale.getCountry();
        }
        int versionCode = getVersionCode(this);
        String versionName = getVersionName(this);
        // Display metrics give the screen size in pixels and the density in dpi for the report.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        int densityDpi = displayMetrics.densityDpi;
        TimeZone timeZone = TimeZone.getDefault();
        try {
            // ACTION_SENDTO with a mailto URI targets email apps. The subject joins the app name,
            // the feedback label and the version name in parentheses.
            Intent mailIntent = new Intent(Intent.ACTION_SENDTO);
            mailIntent.setData(Uri.parse("mailto:support@company.example"));
            mailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + getString(R.string.feedback) + "(" + versionName + ")");
            // The body starts with blank lines for the user's message, then a separator line and
            // one key = value line per diagnostic.
            mailIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.feedback_desc) + "\n \n \n \n \n \n \n \n" + getString(R.string.feedback_tips) +
                    "\n===============================================\nApp = " + getPackageName() +
                    "\nVersionname =" + versionName + "\nVersioncode =" + versionCode +
                    "\nAndroid Ver = " + getOsVersion() + "\nDevice =" + getDeviceModel() +
                    "\nTimezone =" + timeZone.getDisplayName(false, TimeZone.SHORT) +
                    "\nScreen size = " + widthPixels + "x" + heightPixels +
                    "\nDpi = " + densityDpi + "\nLanguage = " + language);
            startActivity(mailIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this,getString(R.string.feedback_err), Toast.LENGTH_SHORT).show();
        }
    }

    public static int getVersionCode(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        // Falls back to 1 when the package lookup throws.
        int versionCode = 1;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        // Same fallback as getVersionCode, returning the string "1" when the lookup fails.
        String versionName = "1";
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public void initViews() {
        final Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        final DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        // Zero is passed for both the open and close description string resources, and the toggle
        // is registered as a drawer listener.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, 0, 0);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);

        TextView textView = toolbar.findViewById(R.id.title);
        textView.setText(getTitleResId());
        // The built-in title is hidden because the toolbar's own title TextView shows
        // getTitleResId instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One listener serves all six drawer entries, keyed by view id, and ids without a
                // case are ignored. The rating entry shows a dialog and stays on this activity,
                // unlike the navigation entries.
                switch (v.getId()) {
                    case R.id.qrscanner:
                        navigateTo(SidebarActivity.class);
                        break;
                    case R.id.remind_lay:
                        navigateTo(HistoryActivity.class);
                        break;
                    case R.id.feedback_lay:
                        startFeedback(BaseActivity.this);
                        break;
                    case R.id.nav_setting:
                        navigateTo(SettingActivity.class);
                        break;
                    case R.id.appraise:
                        RatingDialog ratingDialog = new RatingDialog(BaseActivity.this, false);
                        ratingDialog.show();

                        break;
                    case R.id.ivyfamily:
                        navigateTo(FamilyActivity.class);
                        break;
                }
            }
        };
        // Each of these ids must exist in the frame or in the subclass layout, or findViewById
        // returns null and the setOnClickListener calls below fail.
        qrScannerLayout = findViewById(R.id.qrscanner);
        feedbackLayout = findViewById(R.id.feedback_lay);
        remindLayout = findViewById(R.id.remind_lay);
        settingLayout = findViewById(R.id.nav_setting);
        appraiseLayout = findViewById(R.id.appraise);
        familyLayout = findViewById(R.id.ivyfamily);


        qrScannerLayout.setOnClickListener(onClickListener);
        feedbackLayout.setOnClickListener(onClickListener);
        remindLayout.setOnClickListener(onClickListener);
        settingLayout.setOnClickListener(onClickListener);
        appraiseLayout.setOnClickListener(onClickListener);
        familyLayout.setOnClickListener(onClickListener);

        naviTips = findViewById(R.id.navi_tips);
        tagsLayout = findViewById(R.id.tags_lab);
        naviIcon = findViewById(R.id.navi_icon);
        naviIcon.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });
        naviTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInfoDialog(BaseActivity.this);
            }
        });
        // Left for subclasses to use, and stays null if no view carries this id.
        indicator = findViewById(R.id.indicator);
    }

    public static void openInfoDialog(BaseActivity baseActivity) {
        baseActivity.showInfoDialog();
    }

    /**
     * Needs initViews to have run first, since naviTips is assigned there.
     */
    public void showNaviTips(){
        this.naviTips.setVisibility(View.VISIBLE);
    }

    // Hook for subclasses; does nothing by default.
    public void layoutOnClick(View view) {

    }

    @SuppressLint("WrongConstant")
    public void navigateTo(Class<?> cls) {
        // Compares exact classes. Choosing the current screen only closes the drawer instead of
        // starting a second copy, while a subclass of the target counts as different and is
        // started.
        if (cls == getClass()) {
            DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
            drawerLayout.closeDrawer(Gravity.START);
            return;
        }
        // After starting the target, finish removes this activity, so Back does not return to it.
        startActivity(new Intent(this, cls).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
        finish();
    }

    public abstract int getLayoutId();

    public abstract int getTitleResId();

    // Back presses are ignored unless a subclass overrides this.
    @Override
    public void onBackPressed() {
    }

    /**
     * Final, so subclasses cannot change what the info button opens.
     */
    public final void showInfoDialog(){
        new TipsDialog(this).show();
    }
}
