package com.lanmetra.thechurchapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.lanmetra.thechurchapp.handlers.common.NavigationHandler;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Not a test: runs the app in its host, Robolectric. It starts the launcher activity as Android
 * would, lets the launch screen hand on to the root menu, and prints what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    public static void main(String[] args) {
        // This is set before the run starts, so Robolectric sees it when it sets up.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // The exit status is 0 only when the run succeeded.
        System.exit(JUnitCore.runClasses(StartApp.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        LaunchActivity launch = Robolectric.setupActivity(LaunchActivity.class);
        System.out.println("Launch screen shown");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LaunchActivity.LAUNCH_SCREEN_MILLIS));
        LaunchActivity menu = Robolectric.buildActivity(LaunchActivity.class, shadowOf(launch).getNextStartedActivity()).setup().get();
        System.out.println("Screen: " + menu.getTitle());
        ListView list = menu.findViewById(android.R.id.list);
        // Starting after the header views leaves only NavigationHandler rows, which the cast
        // needs.
        for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
            System.out.println("  row: " + ((NavigationHandler) list.getAdapter().getItem(i)).getName());
        }
    }
}
