package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class LinkOpener {

    /**
     * Views the link; when nothing can show it, that is only logged.
     */
    public static void open(String url, Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Log.e("LinkOpener", "no activity to view " + url);
        }
    }
}
