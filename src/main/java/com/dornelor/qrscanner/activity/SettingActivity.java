/*
 * Runs the settings screen, where the user picks one of eight scan styles and turns automatic
 * scanning on or off. The chosen style index (0–7) is stored under "_KEY_STYLE_QR_SCAN_", and
 * styles 2–8 each have a lock flag "Lay_lock_Stype_N" that reads as true until it is cleared.
 * onCreate finds the views, shows the lock icons, builds two parallel lists of style layouts and
 * tick icons, wires the click handlers and then calls restoreSettings. A style click goes to
 * selectStyle, which either saves an unlocked style directly or sends a locked one through
 * showStyleDialog and then showRewardAdForStyle. The reward callback saves the style, marks it,
 * hides its lock icon and clears its lock flag.
 */
package com.dornelor.qrscanner.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import app.dialog.ExitDialog;
import app.dialog.ShowAdsDialog;
import app.util.ScreenHelper;
import app.util.ActionListener;
import app.util.PrefUtils;

import com.android.client.AdListener;
import com.android.client.AndroidSdk;
import com.dornelor.qrscanner.free.R;

import java.util.ArrayList;

/**
 * Settings interface
 */


public class SettingActivity extends BaseActivity {

    /**
     * Lock icons are numbered from 2 to match their preference keys, so the style at list index i
     * uses lockIconN with N = i + 1. For example, index 1 uses lockIcon2. The first style (index
     * 0) has no lock icon.
     */
    public ImageView lockIcon2;
    public ImageView lockIcon3;

    /**
     * Static accessor used by the click listeners in onCreate. It returns null until onCreate has
     * built the list.
     */
    public static ArrayList getStyleLayouts(SettingActivity settingActivity) { return settingActivity.styleLayouts; }

    public ImageView lockIcon4;

    /**
     * Like the other getLockIconN accessors, this reads the field from the given instance. It
     * returns null until initLockIcons has run.
     */
    public static ImageView getLockIcon2(SettingActivity settingActivity) {
        return settingActivity.lockIcon2;
    }

    public ImageView lockIcon5;

    public static ImageView getLockIcon3(SettingActivity settingActivity) {
        return settingActivity.lockIcon3;
    }

    public ImageView lockIcon6;

    public static ImageView getLockIcon4(SettingActivity settingActivity) {
        return settingActivity.lockIcon4;
    }

    public ImageView lockIcon7;

    public static ImageView getLockIcon5(SettingActivity settingActivity) {
        return settingActivity.lockIcon5;
    }

    public ImageView lockIcon8;

    public static ImageView getLockIcon6(SettingActivity settingActivity) {
        return settingActivity.lockIcon6;
    }

    public static ImageView getLockIcon7(SettingActivity settingActivity) {
        return settingActivity.lockIcon7;
    }

    public static ImageView getLockIcon8(SettingActivity settingActivity) {
        return settingActivity.lockIcon8;
    }

    /**
     * Module selection 
     */
    public ImageView styleSelectIcon1,styleSelectIcon2,styleSelectIcon3,styleSelectIcon4,styleSelectIcon5,styleSelectIcon6,styleSelectIcon7,styleSelectIcon8;
    /**
     * The style layouts are the clickable containers. showStyleIcon switches on their view ids, so
     * it must be given one of these layouts and not a tick icon.
     */
    public FrameLayout styleSelectLay1,styleSelectLay2,styleSelectLay3,styleSelectLay4,styleSelectLay5,styleSelectLay6,styleSelectLay7,styleSelectLay8;
    /**
     * Holds the layouts in style order, so a layout's position in this list is the style index
     * that gets saved. It must stay in step with styleIcons, because restoreSettings checks bounds
     * against styleIcons but reads from styleLayouts.
     */
    public ArrayList styleLayouts;
    /**
     * Holds the tick icons in the same order as styleLayouts. showStyleIcon hides every entry here
     * before it shows the chosen one.
     */
    public ArrayList styleIcons;

    // Auto scan toggle
    public ImageView autoScanIcon;


    /**
     * Shows the lock icons of the styles that are still locked
     */
    public final void initLockIcons() {
        // The icons are stored in fields because showStyleDialog later decides whether a style is
        // still locked from their visibility.
        lockIcon2 = findViewById(R.id.lay2_lock);
        lockIcon3 = findViewById(R.id.lay3_lock);
        lockIcon4 = findViewById(R.id.lay4_lock);
        lockIcon5 = findViewById(R.id.lay5_lock);
        lockIcon6 = findViewById(R.id.lay6_lock);
        lockIcon7 = findViewById(R.id.lay7_lock);
        lockIcon8 = findViewById(R.id.lay8_lock);


        // A missing key reads as true, so on a fresh install every style except the first starts
        // out locked.
        boolean lockStype2 = PrefUtils.getBoolean(this, "Lay_lock_Stype_2", true);
        boolean lockStype3 = PrefUtils.getBoolean(this, "Lay_lock_Stype_3", true);
        boolean lockStype4 = PrefUtils.getBoolean(this, "Lay_lock_Stype_4", true);
        boolean lockStype5 = PrefUtils.getBoolean(this, "Lay_lock_Stype_5", true);
        boolean lockStype6 = PrefUtils.getBoolean(this, "Lay_lock_Stype_6", true);
        boolean lockStype7 = PrefUtils.getBoolean(this, "Lay_lock_Stype_7", true);
        boolean lockStype8 = PrefUtils.getBoolean(this, "Lay_lock_Stype_8", true);

        // Each icon's visibility must agree with its preference flag. selectStyle reads the flags,
        // but showStyleDialog reads these visibilities.
        lockIcon2.setVisibility(lockStype2 ? View.VISIBLE : View.GONE);
        lockIcon3.setVisibility(lockStype3 ? View.VISIBLE : View.GONE);
        lockIcon4.setVisibility(lockStype4 ? View.VISIBLE : View.GONE);
        lockIcon5.setVisibility(lockStype5 ? View.VISIBLE : View.GONE);
        lockIcon6.setVisibility(lockStype6 ? View.VISIBLE : View.GONE);
        lockIcon7.setVisibility(lockStype7 ? View.VISIBLE : View.GONE);
        lockIcon8.setVisibility(lockStype8 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public int getTitleResId() {
        return R.string.setting;
    }

    /**
     * Restore previous settings 
     */
    public final void restoreSettings() {
        // This runs before ScreenHelper.fitScreen.
        ScreenHelper.adjustScreen(this, 1080, 1920);
        ScreenHelper.fitScreen(this);

        // Restore scan style selection 
        int defaultStyle = PrefUtils.getInt(this, "_KEY_STYLE_QR_SCAN_", 0);
        // The range check skips a stored index outside 0–7, for example 8 or -1. In that case no
        // tick is shown, instead of a bad list index.
        if (defaultStyle <styleIcons.size() && defaultStyle >= 0 ) {
            showStyleIcon((FrameLayout) styleLayouts.get(defaultStyle));
        }

        // Restore automatic recognition to default open 
        boolean lockAutoScan = PrefUtils.getBoolean(this, "_KEY_LOCK_AUTOSCAN_", true);
        // The selected state stands for the on/off value, and the click handler in onCreate flips
        // it.
        autoScanIcon.setSelected(lockAutoScan);
    }


    @Override
    public void onBackPressed() {
        // Back asks for confirmation first. Only onConfirm closes the screen, and cancelling
        // leaves it open.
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
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize style views 
        styleSelectIcon1 = findViewById(R.id.style_select_icon1);
        styleSelectIcon2 = findViewById(R.id.style_select_icon2);
        styleSelectIcon3 = findViewById(R.id.style_select_icon3);
        styleSelectIcon4 = findViewById(R.id.style_select_icon4);
        styleSelectIcon5 = findViewById(R.id.style_select_icon5);
        styleSelectIcon6 = findViewById(R.id.style_select_icon6);
        styleSelectIcon7 = findViewById(R.id.style_select_icon7);
        styleSelectIcon8 = findViewById(R.id.style_select_icon8);
        styleSelectLay1 = findViewById(R.id.style_select_lay1);
        styleSelectLay2 = findViewById(R.id.style_select_lay2);
        styleSelectLay3 = findViewById(R.id.style_select_lay3);
        styleSelectLay4 = findViewById(R.id.style_select_lay4);
        styleSelectLay5 = findViewById(R.id.style_select_lay5);
        styleSelectLay6 = findViewById(R.id.style_select_lay6);
        styleSelectLay7 = findViewById(R.id.style_select_lay7);
        styleSelectLay8 = findViewById(R.id.style_select_lay8);

        // The lock icons are looked up here, before any click can reach showStyleDialog, which
        // reads their visibility.
        initLockIcons();

        autoScanIcon = findViewById(R.id.qr_auto_img);
        autoScanIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is flipped first and then the new value is saved. For example, a
                // selected toggle becomes unselected and false is written.
                v.setSelected(!v.isSelected());
                if (v.isSelected()) {
                    PrefUtils.put(SettingActivity.this, "_KEY_LOCK_AUTOSCAN_", true);
                } else {
                    PrefUtils.put(SettingActivity.this, "_KEY_LOCK_AUTOSCAN_", false);
                }
            }
        });

        // Both lists must be filled before restoreSettings indexes styleLayouts and before any
        // style click is handled.
        styleLayouts = new ArrayList();
        styleIcons = new ArrayList();
        styleLayouts.add(styleSelectLay1);
        styleLayouts.add(styleSelectLay2);
        styleLayouts.add(styleSelectLay3);
        styleLayouts.add(styleSelectLay4);
        styleLayouts.add(styleSelectLay5);
        styleLayouts.add(styleSelectLay6);
        styleLayouts.add(styleSelectLay7);
        styleLayouts.add(styleSelectLay8);
        styleIcons.add(styleSelectIcon1);
        styleIcons.add(styleSelectIcon2);
        styleIcons.add(styleSelectIcon3);
        styleIcons.add(styleSelectIcon4);
        styleIcons.add(styleSelectIcon5);
        styleIcons.add(styleSelectIcon6);
        styleIcons.add(styleSelectIcon7);
        styleIcons.add(styleSelectIcon8);
        // Each listener finds the clicked layout's index by comparing view ids. For example,
        // tapping style_select_lay3 matches at j = 2, which calls selectStyle(2, v).
        for (int i=0;i<styleLayouts.size();i++){
            ((FrameLayout)styleLayouts.get(i)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int j=0;j<getStyleLayouts(SettingActivity.this).size();j++){
                        if (((FrameLayout)getStyleLayouts(SettingActivity.this).get(j)).getId() == v.getId()){
                            selectStyle(j, v);
                            break;
                        }

                    }

                }
            });
        }

        // Restore previous state 
        restoreSettings();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onStart() {
        super.onStart();

        // The banner and full-screen ad are requested on every onStart, including when the user
        // returns to this screen from elsewhere.
        AndroidSdk.showBanner("default", 4);
        AndroidSdk.showFullAd("default");

    }

    /**
     * Shows the ad dialog before a locked style can be chosen
     */
    public final void showStyleDialog(final int index, final View view1) {

        // If the dialog is cancelled, nothing happens: the stored style, the tick and the lock
        // state all stay as they were.
        ShowAdsDialog showAdsDialog = new ShowAdsDialog(this);
        showAdsDialog.setListener(new ActionListener() {
            @Override
            public void onConfirm(Object o) {
                // For indexes 1–7, the lock state is checked again through the matching icon's
                // visibility. A visible icon leads to the reward ad, and otherwise only the index
                // is saved. For example, index 3 checks lockIcon4.
                switch (index) {
                    case 0:
                        PrefUtils.put(SettingActivity.this, "_KEY_STYLE_QR_SCAN_", index);
                        break;
                    case 1:
                        if (getLockIcon2(SettingActivity.this).getVisibility() == View.VISIBLE) {
                            showRewardAdForStyle(index, view1);
                        } else {
                            PrefUtils.put(SettingActivity.this, "_KEY_STYLE_QR_SCAN_", index);
                        }
                        break;
                    case 2:
                        if (getLockIcon3(SettingActivity.this).getVisibility() == View.VISIBLE) {
                            showRewardAdForStyle(index, view1);
                        } else {
                            PrefUtils.put(SettingActivity.this, "_KEY_STYLE_QR_SCAN_", index);
                        }
                        break;
                    case 3:
                        if (getLockIcon4(SettingActivity.this).getVisibility() == View.VISIBLE) {
                            showRewardAdForStyle(index, view1);
                        } else {
                            PrefUtils.put(SettingActivity.this, "_KEY_STYLE_QR_SCAN_", index);
                        }
                        break;
                    case 4:
                        if (getLockIcon5(SettingActivity.this).getVisibility() == View.VISIBLE) {
                            showRewardAdForStyle(index, view1);
                        } else {
                            PrefUtils.put(SettingActivity.this, "_KEY_STYLE_QR_SCAN_", index);
                        }
                        break;
                    case 5:
                        if (getLockIcon6(SettingActivity.this).getVisibility() == View.VISIBLE) {
                            showRewardAdForStyle(index, view1);
                        } else {
                            PrefUtils.put(SettingActivity.this, "_KEY_STYLE_QR_SCAN_", index);
                        }
                        break;
                    case 6:
                        if (getLockIcon7(SettingActivity.this).getVisibility() == View.VISIBLE) {
                            showRewardAdForStyle(index, view1);
                        } else {
                            PrefUtils.put(SettingActivity.this, "_KEY_STYLE_QR_SCAN_", index);
                        }
                        break;
                    case 7:
                        if (getLockIcon8(SettingActivity.this).getVisibility() == View.VISIBLE) {
                            showRewardAdForStyle(index, view1);
                        } else {
                            PrefUtils.put(SettingActivity.this, "_KEY_STYLE_QR_SCAN_", index);
                        }
                        break;
                }


            }
            @Override
            public void onCancel() {

            }
        });
        showAdsDialog.show();

    }

    /**
     * Plays a reward video and unlocks the style afterwards
     */
    public final void showRewardAdForStyle(final int index, final View view1) {

        // Requests the reward ad tagged "video". On a load or show failure, a toast appears and
        // the selection and lock state are left unchanged.
        AndroidSdk.showRewardAd("video", new AdListener() {

            @Override
            public void onAdLoadFails() {
                super.onAdLoadFails();
                Log.e("ads", "onAdLoadFails");
                Toast.makeText(SettingActivity.this, getString(R.string.loadfailt), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdShowFails() {
                super.onAdShowFails();
                Log.e("ads", "onAdShowFails");
                Toast.makeText(SettingActivity.this, getString(R.string.loadfailt), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdReward(boolean result) {
                super.onAdReward(result);
                if(result){
                    return;
                }
                // Saves the style and moves the tick to it. The switch then hides the lock icon
                // and writes false to the matching lock flag, so selectStyle and initLockIcons
                // treat the style as unlocked from then on. For example, index 4 hides lockIcon5
                // and clears "Lay_lock_Stype_5".
                PrefUtils.put(SettingActivity.this, "_KEY_STYLE_QR_SCAN_", index);
                showStyleIcon(view1);
                switch (index){

                    case 1:
                        getLockIcon2(SettingActivity.this).setVisibility(View.INVISIBLE);
                        PrefUtils.put(SettingActivity.this, "Lay_lock_Stype_2", false);
                        break;
                    case 2:
                        getLockIcon3(SettingActivity.this).setVisibility(View.INVISIBLE);
                        PrefUtils.put(SettingActivity.this, "Lay_lock_Stype_3", false);
                        break;
                    case 3:
                        getLockIcon4(SettingActivity.this).setVisibility(View.INVISIBLE);
                        PrefUtils.put(SettingActivity.this, "Lay_lock_Stype_4", false);
                        break;
                    case 4:
                        getLockIcon5(SettingActivity.this).setVisibility(View.INVISIBLE);
                        PrefUtils.put(SettingActivity.this, "Lay_lock_Stype_5", false);
                        break;
                    case 5:
                        getLockIcon6(SettingActivity.this).setVisibility(View.INVISIBLE);
                        PrefUtils.put(SettingActivity.this, "Lay_lock_Stype_6", false);
                        break;
                    case 6:
                        getLockIcon7(SettingActivity.this).setVisibility(View.INVISIBLE);
                        PrefUtils.put(SettingActivity.this, "Lay_lock_Stype_7", false);
                        break;
                    case 7:
                        getLockIcon8(SettingActivity.this).setVisibility(View.INVISIBLE);
                        PrefUtils.put(SettingActivity.this, "Lay_lock_Stype_8", false);
                        break;
                }





            }

        });
    }

    /**
     * Select module style and update status 
     */
    public final void selectStyle(int index, View view1) {


        // The flags are read fresh from preferences on every click. An unlock saved by
        // showRewardAdForStyle therefore takes effect on the very next tap.
        boolean lockStype2 = PrefUtils.getBoolean(this, "Lay_lock_Stype_2", true);
        boolean lockStype3 = PrefUtils.getBoolean(this, "Lay_lock_Stype_3", true);
        boolean lockStype4 = PrefUtils.getBoolean(this, "Lay_lock_Stype_4", true);
        boolean lockStype5 = PrefUtils.getBoolean(this, "Lay_lock_Stype_5", true);
        boolean lockStype6 = PrefUtils.getBoolean(this, "Lay_lock_Stype_6", true);
        boolean lockStype7 = PrefUtils.getBoolean(this, "Lay_lock_Stype_7", true);
        boolean lockStype8 = PrefUtils.getBoolean(this, "Lay_lock_Stype_8", true);

        if (index == 0) {// The first style is never locked
            showStyleIcon(view1);
            PrefUtils.put(SettingActivity.this, "_KEY_STYLE_QR_SCAN_", index);

        } else if (lockStype2 && index == 1
                || lockStype3 && index == 2
                || lockStype4 && index == 3
                || lockStype5 && index == 4
                || lockStype6 && index == 5
                || lockStype7 && index == 6
                || lockStype8 && index == 7) {

            // This branch is reached only when the tapped style's flag is still true. For example,
            // index 2 arrives here while "Lay_lock_Stype_3" is true.
            showStyleDialog(index, view1);
        } else {
            // Here the style is already unlocked, so it is saved and marked without any dialog.
            PrefUtils.put(SettingActivity.this, "_KEY_STYLE_QR_SCAN_", index);
            showStyleIcon(view1);
        }

    }

    /**
     * Hides every tick and then shows the one whose layout id matches view1. If view1's id matches
     * none of the eight layouts, all ticks stay hidden.
     */
    public final void showStyleIcon(View view1) {
        for (int i=0;i< styleIcons.size();i++){
            ((ImageView)styleIcons.get(i)).setVisibility(View.GONE);
        }
        switch (view1.getId()) {
            case R.id.style_select_lay1:
                styleSelectIcon1.setVisibility(View.VISIBLE);
                break;
            case R.id.style_select_lay2:
                styleSelectIcon2.setVisibility(View.VISIBLE);
                break;
            case R.id.style_select_lay3:
                styleSelectIcon3.setVisibility(View.VISIBLE);
                break;
            case R.id.style_select_lay4:
                styleSelectIcon4.setVisibility(View.VISIBLE);
                break;
            case R.id.style_select_lay5:
                styleSelectIcon5.setVisibility(View.VISIBLE);
                break;
            case R.id.style_select_lay6:
                styleSelectIcon6.setVisibility(View.VISIBLE);
                break;
            case R.id.style_select_lay7:
                styleSelectIcon7.setVisibility(View.VISIBLE);
                break;
            case R.id.style_select_lay8:
                styleSelectIcon8.setVisibility(View.VISIBLE);
                break;
                default:
                    break;
        }
    }
}
