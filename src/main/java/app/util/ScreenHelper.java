package app.util;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Scales an activity so that a design drawn in pixels at xxhdpi (3 px per dp) spans the screen's
 * width: a 1080 px wide design is 360 dp wide on every screen.
 */
public class ScreenHelper {
    public static int designWidth = 1080;

    /**
     * Sets the design size that later fitScreen calls use. Only its width sets the scale.
     */
    public static void adjustScreen(Activity activity, int width, int height) {
        designWidth = width;
    }

    public static void fitScreen(Activity activity) {
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        float density = metrics.widthPixels / (designWidth / 3f);
        metrics.scaledDensity = density * (system.scaledDensity / system.density);
        metrics.density = density;
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
    }
}
