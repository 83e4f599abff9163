/*
 * Static device queries through the app context: display metrics, a tablet test, and a change
 * detector that remembers the last configuration it saw.
 */
package com.lanmetra.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import com.lanmetra.thechurchapp.TheChurchApp;

public class DeviceUtil {
    private static Configuration lastConfiguration;

    public static DisplayMetrics getDisplayMetrics() {
        return TheChurchApp.getAppContext().getResources().getDisplayMetrics();
    }

    public static boolean isTablet() {
        // Compares the smallest width, so the answer doesn't change with rotation; e.g. 411dp
        // gives false and 600dp gives true.
        return TheChurchApp.getAppContext().getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** True once after the activity's configuration differs from the last one seen. */
    public static synchronized boolean hasConfigurationChanged(Activity activity) {
        Configuration configuration = activity.getResources().getConfiguration();
        // The first call only records the configuration, and so returns false.
        boolean changed = lastConfiguration != null && lastConfiguration.diff(configuration) != 0;
        // Copied so later changes to the activity's live configuration object don't alter the
        // saved one.
        lastConfiguration = new Configuration(configuration);
        return changed;
    }
}
