/*
 * Robolectric tests that drive the app from launch. openRootMenu runs the launch screen, advances
 * the main looper past its delay and builds the activity it started. tapRow clicks rows by name
 * and returns the intent they started. The tests check the root menu's title and rows from the
 * bundled content, and that table and chat rows open their screens with their handler in the
 * intent.
 */
package com.lanmetra.thechurchapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmetra.thechurchapp.databinding.LaunchBinding;
import com.lanmetra.thechurchapp.handlers.chat.ChatActivity;
import com.lanmetra.thechurchapp.handlers.chat.ChatHandler;
import com.lanmetra.thechurchapp.handlers.common.NavigationHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
    /** Starts the app as Android does and returns the root menu's screen. */
    public static LaunchActivity openRootMenu() {
        LaunchActivity launch = Robolectric.setupActivity(LaunchActivity.class);
        // The cast relies on the tag of the layout's root view holding the binding.
        LaunchBinding binding = (LaunchBinding) ((ViewGroup) launch.findViewById(android.R.id.content)).getChildAt(0).getTag();
        assertEquals(View.VISIBLE, binding.backgroundImage.getVisibility());
        assertEquals(View.VISIBLE, binding.logoImage.getVisibility());
        // Idling for exactly LAUNCH_SCREEN_MILLIS runs the posted navigation, which starts the
        // next activity and finishes this one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LaunchActivity.LAUNCH_SCREEN_MILLIS));
        assertTrue(launch.isFinishing());
        // The intent started by the root handler is built into a second LaunchActivity, which
        // shows the root table.
        return Robolectric.buildActivity(LaunchActivity.class, shadowOf(launch).getNextStartedActivity()).setup().get();
    }

    public static Intent tapRow(LaunchActivity screen, String name) {
        ListView list = screen.findViewById(android.R.id.list);
        for (int i = 0; i < list.getCount(); i++) {
            // Only items that are handlers are compared by name, and every matching row is
            // clicked.
            if (list.getItemAtPosition(i) instanceof NavigationHandler && ((NavigationHandler) list.getItemAtPosition(i)).getName().equals(name)) {
                list.performItemClick(null, i, i);
            }
        }
        // Returns null when no row matched or the click started nothing.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void startShowsLaunchScreenThenRootMenuRows() {
        LaunchActivity menu = openRootMenu();
        assertEquals("Welcome", menu.getTitle().toString());
        ListView list = menu.findViewById(android.R.id.list);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The bundled root has four rows; the third, at index 2, is Location Settings.
        assertEquals(4, list.getCount());
        assertEquals("Location Settings", ((TextView) list.getAdapter().getView(2, null, list)).getText().toString());
    }

    @Test
    public void rowsOpenTheirScreens() {
        LaunchActivity menu = openRootMenu();
        Intent table = tapRow(menu, "Events");
        assertEquals(LaunchActivity.class.getName(), table.getComponent().getClassName());
        LaunchActivity events = Robolectric.buildActivity(LaunchActivity.class, table).setup().get();
        assertEquals("Events", events.getTitle().toString());
        Intent chat = tapRow(events, "Event Chat");
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat handler is rebuilt from the parcel, so this checks that "props" survive the
        // round trip.
        assertEquals("events", ((ChatHandler) chat.getParcelableExtra(NavigationHandler.KEY_HANDLER_PARCEL)).getProps().getString("room"));
        // The root menu still answers taps after the Events screen was built from it.
        assertTrue(tapRow(menu, "Chat").getParcelableExtra(NavigationHandler.KEY_HANDLER_PARCEL) instanceof ChatHandler);
    }
}
