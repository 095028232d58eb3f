package app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.util.Patterns;

import com.android.client.AndroidSdk;

public class StoreOpener {

    /**
     * Opens the package's page in the store app when it is installed, else the web store page.
     */
    public static void openStorePage(Context context, String packageName) {
        Intent intent;
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            intent.setPackage("com.android.vending");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } catch (PackageManager.NameNotFoundException e) {
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("StoreOpener", "no activity for the store page of " + packageName);
        }
    }

    /**
     * True when the whole text is a web URL, the rule ScanResultActivity applies.
     */
    public static boolean isWebUrl(String text) {
        return Patterns.WEB_URL.matcher(text).matches();
    }

    /**
     * Whether the ad SDK has a full-screen ad for "default".
     */
    public static boolean canShowAd() {
        return AndroidSdk.hasFull("default");
    }
}
