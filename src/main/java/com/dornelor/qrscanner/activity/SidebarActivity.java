/*
 * Runs the main two-page screen: page 0 is a ScanFragment and page 1 is a QrCreateFragment, with
 * tab labels and an indicator tied to the pager. The pager adapter records the page fragments in
 * the activity's fields, and the lifecycle and back-press handlers use those fields to drive the
 * scanner. The scanner starts on resume, pauses on pause and is destroyed on destroy; it also
 * stops while a page is being dragged and resets once the pager settles. Ads are shown on start
 * and when page 1 is selected, and an app-promotion dialog appears on every onCreate.
 */
package com.dornelor.qrscanner.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.dialog.ExitDialog;
import app.dialog.OtherAppDialog;
import app.qrcode.ui.QrCreateFragment;
import app.qrcode.ui.ScanFragment;
import app.util.ActionListener;
import app.util.ScreenHelper;
import app.util.LinkOpener;
import app.util.StoreOpener;

import com.android.client.AndroidSdk;
import com.android.common.SdkEnv;
import com.dornelor.qrscanner.View.Indicator;
import com.dornelor.qrscanner.free.R;

/**
 * Control the fragments and behaviors in the scan (scan code generator) interface 
 */

public class SidebarActivity extends BaseActivity  {

    public ViewPager viewPager;
    public TextView leftTab;
    public TextView rightTab;
    /**
     * These fields are set only through the adapter and stay null until the pager creates each
     * page. Every use except refreshFirstFragment checks firstFragment for null first.
     */
    public QrCreateFragment secondFragment;
    public ScanFragment firstFragment;

    /**
     * Static accessors let the anonymous listeners and the adapter read or replace the fields of
     * this instance.
     */
    public static ViewPager getViewPager(SidebarActivity sidebarActivity) {
        return sidebarActivity.viewPager;
    }

    public static ScanFragment getFirstFragment(SidebarActivity sidebarActivity) {
        return sidebarActivity.firstFragment;
    }

    public static QrCreateFragment getSecondFragment(SidebarActivity sidebarActivity) {
        return sidebarActivity.secondFragment;
    }

    /**
     * Stores the fragment and returns the same reference, which lets the adapter set and return it
     * in one step.
     */
    public static ScanFragment setFirstFragment(SidebarActivity sidebarActivity, ScanFragment firstFragment) {
        sidebarActivity.firstFragment = firstFragment;
        return firstFragment;
    }

    public static QrCreateFragment setSecondFragment(SidebarActivity sidebarActivity, QrCreateFragment secondFragment) {
        sidebarActivity.secondFragment = secondFragment;
        return secondFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sidebar;
    }

    @Override
    public int getTitleResId() {
        return R.string.app_name;
    }

    @Override
    public void onBackPressed() {
        // With no scan fragment yet, back falls through to the default behaviour.
        if (firstFragment != null){
           // When the fragment's start button is hidden, back asks whether to exit. When it is
           // visible, back resets the fragment to scanning and the activity stays open.
           if (firstFragment.startButton.getVisibility() !=View.VISIBLE){
               ExitDialog exitDialog = new ExitDialog(this);
               exitDialog.setListener(new ActionListener() {
                   @Override
                   public void onConfirm(Object o) {
                       finish();
                   }

                   @Override
                   public void onCancel() {
                   }
               });
               exitDialog.show();

           }else {
               firstFragment.resetToScanning();
               Log.e("carama--", "startscan,onBackPressed");
           }
           
        }else {
            super.onBackPressed();
        }
        
    }

    /**
     * Refresh the first barcode scanning interface 
     */
    public final void refreshFirstFragment() {
        // Called from navigateTo when the target is this same activity.
        firstFragment.resetToScanning();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewPager = findViewById(R.id.viewpage);
        leftTab = findViewById(R.id.left_tags);
        rightTab = findViewById(R.id.right_tags);
        
        tagsLayout.setVisibility(View.VISIBLE);
        indicator.setVisibility(View.VISIBLE);
        
        AndroidSdk.onCreate(this);
        // Counts one launch event each time onCreate runs.
        AndroidSdk.track("主包启动次数", "", "", 1);

        // With only two pages, a limit of 2 keeps both pages' views alive while swiping between
        // them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new SidebarPagerAdapter(getSupportFragmentManager()));

        // The launching intent's action and extras are handed to the scan fragment only if the
        // field is already set at this point; otherwise they are not passed on.
        String action = this.getIntent().getAction();
        Bundle extras = this.getIntent().getExtras();

        if (null != firstFragment) {
            firstFragment.handleShareIntent(action, extras);
        }
        indicator.setViewPager(viewPager);

        indicator.setListener(new Indicator.PageSelectedListener() {
            @Override
            public void onPageSelected(int position) {


            }
        });


        // The tabs jump straight to a page: the left one to 0 (scan) and the right one to 1
        // (create).
        leftTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getViewPager(SidebarActivity.this).setCurrentItem(0);

            }
        });

        rightTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getViewPager(SidebarActivity.this).setCurrentItem(1);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A full-screen ad is shown only when page 1 is selected and
                // StoreOpener.canShowAd() allows it. It runs 150 ms later, posted through SdkEnv.
                if (position == 1) {
                    if (StoreOpener.canShowAd()) {
                        SdkEnv.postDelay(new Runnable() {
                            @Override
                            public void run() {
                                AndroidSdk.showFullAd("default");
                            }
                        }, 150);
                    }
                    


                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The camera stops while a swipe is being dragged and resets once the pager settles
                // on either page.
                if (state == ViewPager.SCROLL_STATE_IDLE){

                    if (getFirstFragment(SidebarActivity.this) != null) {
                        getFirstFragment(SidebarActivity.this).resetToScanning();
                    }
                } else if (state == ViewPager.SCROLL_STATE_DRAGGING){


                    if (getFirstFragment(SidebarActivity.this) != null) {
                        getFirstFragment(SidebarActivity.this).stopScanning();

                    }
                }

            }
        });

        // Created and shown on every onCreate. Confirm opens the store listing through LinkOpener,
        // and cancel does nothing.
        OtherAppDialog otherAppDialog = new OtherAppDialog(this);
        otherAppDialog.setListener(new ActionListener() {
            @Override
            public void onConfirm(Object o) {

                LinkOpener.open("https://play.google.com/store/apps/details?id=com.doe.scanner&referrer=utm_source=1456QRScanner", SidebarActivity.this);

            }

            @Override
            public void onCancel() {

            }
        });
        otherAppDialog.show();
        ScreenHelper.fitScreen(this);

     }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the scanner when the activity is destroyed.
        if (null != firstFragment) {
            firstFragment.destroyScanner();
            Log.e("carama--", "onDestroy");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstFragment != null) {
            // The camera scan restarts on every resume and pauses in onPause.
            firstFragment.startScanning();
            Log.e("carama--", "onResume");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (firstFragment != null) {
            firstFragment.pauseScanning();
            Log.e("carama--", "onPause");
        }

    }

    @Override
    public void onStart() {
        super.onStart();

        // The banner is requested on every start. navigateTo closes it for most targets.
        AndroidSdk.showBanner("default", 4);

    }

    @Override
    public void navigateTo(Class<?> aClass) {
        super.navigateTo(aClass);
        // Navigating to this same activity resets the scanner instead of leaving it in its current
        // state.
        if (aClass == SidebarActivity.class) {
            refreshFirstFragment();
            Log.e("carama--", "startscan,launchActivity");

        }
        // The banner is closed for every target except this activity and SettingActivity, both of
        // which show it again in onStart. For example, a third activity class would close it.
        if (aClass != SidebarActivity.class && aClass != SettingActivity.class) {
            AndroidSdk.closeBanner("default");
        }
    }

    /**
     * Supplies two pages and makes sure the activity's fields always point to the fragment
     * instances the pager is showing.
     */
    public class SidebarPagerAdapter extends FragmentPagerAdapter {
        public SidebarPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public Fragment getItem(int i) {
            switch (i) {
                case 0:
                    // An existing fragment is reused, so the activity's fields always point to the
                    // instance the pager shows. These fields stay null until the pager first
                    // instantiates each page.
                    ScanFragment scanFragment = SidebarActivity.getFirstFragment(SidebarActivity.this) != null ? SidebarActivity.getFirstFragment(SidebarActivity.this) : new ScanFragment();
                    SidebarActivity.setFirstFragment(SidebarActivity.this, scanFragment);

                    return scanFragment;
                case 1:
                    QrCreateFragment createFragment = SidebarActivity.getSecondFragment(SidebarActivity.this) != null ? SidebarActivity.getSecondFragment(SidebarActivity.this) : new QrCreateFragment();
                    SidebarActivity.setSecondFragment(SidebarActivity.this, createFragment);
                    return createFragment;
                default:
                    // getCount returns 2, so only positions 0 and 1 are ever requested.
                    return null;
            }
        }

        /**
         * Fragments that the fragment manager restores after a recreation don't pass through
         * getItem, so the fields are set here from the page the pager shows.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object fragment = super.instantiateItem(container, position);
            if (fragment instanceof ScanFragment) {
                SidebarActivity.setFirstFragment(SidebarActivity.this, (ScanFragment) fragment);
            } else if (fragment instanceof QrCreateFragment) {
                SidebarActivity.setSecondFragment(SidebarActivity.this, (QrCreateFragment) fragment);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

}
