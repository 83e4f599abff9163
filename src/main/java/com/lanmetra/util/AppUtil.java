/*
 * Small static helpers: whether the device reports the location feature, and showing a message as
 * a long toast.
 */
package com.lanmetra.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

public class AppUtil {
    public static boolean hasLocationFeature(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION);
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
