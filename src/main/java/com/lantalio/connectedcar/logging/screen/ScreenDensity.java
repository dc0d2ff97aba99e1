package com.lantalio.connectedcar.logging.screen;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Names the density bucket of the screen, as used in resource folders and image paths.
 */
public final class ScreenDensity {

    private ScreenDensity() {
    }

    /**
     * A density between two buckets gets the higher one: 200 dpi gives "hdpi".
     */
    public static String getDensityBucket(Context context) {
        int dpi = context.getResources().getDisplayMetrics().densityDpi;
        if (dpi <= DisplayMetrics.DENSITY_LOW) {
            return "ldpi";
        } else if (dpi <= DisplayMetrics.DENSITY_MEDIUM) {
            return "mdpi";
        } else if (dpi <= DisplayMetrics.DENSITY_HIGH) {
            return "hdpi";
        } else if (dpi <= DisplayMetrics.DENSITY_XHIGH) {
            return "xhdpi";
        } else if (dpi <= DisplayMetrics.DENSITY_XXHIGH) {
            return "xxhdpi";
        }
        return "xxxhdpi";
    }
}
