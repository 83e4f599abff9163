/*
 * Navigation target that opens this app's page in the system settings. navigate checks device
 * support first, then that the context is an Activity, then the fine-location permission. If the
 * permission is held, it opens the settings page; otherwise it requests the permission.
 */
package com.lanmetra.thechurchapp.handlers.locationSettings;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.lanmetra.thechurchapp.TheChurchApp;
import com.lanmetra.thechurchapp.handlers.common.NavigationHandler;
import com.lanmetra.util.AppUtil;

public class LocationSettingsHandler extends NavigationHandler {
    public static final String TAG = "LocationSettings";

    public static void dispatchPreferenceActivity(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI selects this app's details page, and the package name comes from the
        // application context rather than the passed one.
        intent.setData(Uri.parse("package:" + TheChurchApp.getAppContext().getPackageName()));
        // If no activity can handle the intent, the user sees a message instead of a failed
        // launch.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            AppUtil.showMessage(context, "Unable to show settings for application");
        }
    }

    public boolean isSupported() {
        // Requires API 23 or later and a device that reports a location feature.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && AppUtil.hasLocationFeature(TheChurchApp.getAppContext());
    }

    @Override
    public void navigate(Context context, int i, int i2) {
        if (!isSupported()) {
            AppUtil.showMessage(context, "Not supported");
        } else if (!(context instanceof Activity)) {
            Log.e(TAG, "Cannot dispatch location settings without an activity context");
        } else if (TheChurchApp.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            dispatchPreferenceActivity(context);
        } else {
            TheChurchApp.requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, 2);
        }
    }
}
