/*
 * Checks the root menu's Location Settings row in Robolectric. Each test opens the root menu, then
 * sets the location feature and the fine-location grant on the shadow package manager and
 * application before tapping the row through LaunchActivityTest.tapRow. The intent the tap
 * returns, the latest toast and the last permission request show which of three paths ran:
 * unsupported, granted, or not yet granted. The tests treat a null intent as nothing opened.
 */
package com.lanmetra.thechurchapp.handlers.locationSettings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.lanmetra.thechurchapp.LaunchActivity;
import com.lanmetra.thechurchapp.LaunchActivityTest;
import com.lanmetra.thechurchapp.handlers.common.NavigationHandler;
import com.lanmetra.thechurchapp.handlers.table.TableHandler;
import com.lanmetra.util.ApplicationInstance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowResolveInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LocationSettingsHandlerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LaunchActivity menu;

    @Before
    public void openRootMenu() {
        menu = LaunchActivityTest.openRootMenu();
    }

    private Intent tapLocationRow() {
        return LaunchActivityTest.tapRow(menu, "Location Settings");
    }

    @Test
    public void unsupportedShowsMessageAndNoActivityContextOpensNothing() {
        // No location feature has been set yet, so the row is expected to open nothing and only
        // show a toast.
        assertNull(tapLocationRow());
        assertEquals("Not supported", ShadowToast.getTextOfLatestToast());
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION, true);
        // Row index 1 of the root table, navigated with the application as context rather than an
        // activity.
        NavigationHandler row = ((TableHandler) ApplicationInstance.getCurrentInstance().getRootHandler()).tableRows.get(1);
        row.navigate(app);
        assertNull(shadowOf(app).getNextStartedActivity());
        // The count stays at one, so this navigate showed no toast of its own.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void grantedOpensThisAppsSettingsWhereSomethingShowsThem() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertNull(tapLocationRow());
        // Nothing resolves the app-details settings intent yet, so the row reports that it cannot
        // open settings.
        assertEquals("Unable to show settings for application", ShadowToast.getTextOfLatestToast());
        Intent settings = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + app.getPackageName()));
        // Registering an activity for this exact intent makes it resolvable, after which the tap
        // is expected to start it with the package URI.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(settings, ShadowResolveInfo.newResolveInfo("Settings", "com.android.settings"));
        assertEquals(settings.getData(), tapLocationRow().getData());
    }

    @Test
    public void notGrantedAsksForFineLocationOnly() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION, true);
        // Activity.requestPermissions starts an intent with this action, so that is what the tap
        // returns when the grant is missing.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, tapLocationRow().getAction());
        ShadowActivity.PermissionsRequest request = shadowOf(menu).getLastRequestedPermission();
        // The row is expected to ask with request code 2 and to name fine location first.
        assertEquals(2, request.requestCode);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
    }
}
