/*
 * Drives the chat screen in Robolectric. Setup taps the root menu's Chat row, builds ChatActivity
 * from the intent that tap produced, and takes the ChatNativeModule and the recorded event list
 * from the app's current React context. Tests then call the module's methods as the JavaScript
 * side would and check callbacks, toasts, the drawer, the auth session and emitted events. signIn
 * writes the stored authorization directly, so it must run before the calls that should see it.
 */
package com.lanmetra.thechurchapp.handlers.chat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.lanmetra.thechurchapp.LaunchActivityTest;
import com.lanmetra.thechurchapp.TheChurchApp;
import com.lanmetra.util.ApplicationInstance;
import com.lanmetra.util.AuthManager;
import com.lanmetra.util.PushTokens;
import com.subsplashconsulting.churchapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    private ChatActivity activity;
    private ChatNativeModule module;
    private List<Pair<String, Object>> events;
    /**
     * Collects the values callbacks receive, in call order; JUnit makes a new test instance per
     * test method, so each test starts with an empty list.
     */
    private final List<Object> results = new ArrayList<>();

    @Before
    public void openChatRow() {
        // The activity is built from the very intent the row tap started, so it gets the extras
        // the menu put there.
        activity = Robolectric.buildActivity(ChatActivity.class, LaunchActivityTest.tapRow(LaunchActivityTest.openRootMenu(), "Chat")).setup().get();
        ReactInstanceManager manager = ((TheChurchApp) TheChurchApp.getAppContext()).getReactNativeHost().getReactInstanceManager();
        module = manager.getCurrentReactContext().getNativeModule(ChatNativeModule.class);
        // With the emitter stub this list records every emit as a name and payload pair, so tests
        // read events here instead of in JavaScript.
        events = manager.getCurrentReactContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).events;
    }

    private static void signIn(String authorization) {
        AuthManager.getPreferences().edit().putString(AuthManager.KEY_AUTHORIZATION, authorization).commit();
    }

    /**
     * Feeds the module a 401 response, as a failed chat request would, then idles the main looper
     * so any work the module posted runs before the asserts.
     */
    private void authFailed() {
        WritableMap response = Arguments.createMap();
        response.putDouble("status", 401);
        response.putString("url", "https://chat.example/api");
        module.authFailed(response);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void screenStartsChatAndHandsOnBackAndPermissions() {
        ReactRootView root = activity.findViewById(R.id.react_container);
        assertEquals("Chat", root.getJSModuleName());
        assertEquals("general", root.getAppProperties().getString("room"));
        assertEquals(View.GONE, activity.findViewById(R.id.main_toolbar).getVisibility());
        // The callback records only the request code; the activity should pass the later result
        // back to it.
        activity.requestPermissions(new String[]{"android.permission.CAMERA"}, 7, (code, permissions, grants) -> results.add(code));
        assertEquals(7, shadowOf(activity).getLastRequestedPermission().requestCode);
        // The shadow only records the request, so the test delivers the result itself; 0 is
        // PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(7, new String[]{"android.permission.CAMERA"}, new int[]{0});
        assertEquals(List.of(7), results);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void accessTokenIsTheAuthorizationHeader() {
        module.getAccessToken(args -> results.add(args[0]));
        signIn("Bearer first");
        module.getAccessToken(args -> results.add(args[0]));
        // Arrays.asList is used because List.of rejects null; the first call ran before any
        // authorization was stored.
        assertEquals(Arrays.asList(null, "Bearer first"), results);
    }

    @Test
    public void authFailureSignsInAgainAndReportsOnce() {
        signIn("Bearer first");
        authFailed();
        // After a 401 with an authorization stored, the session's first header is expected to hold
        // a new token, not the old one.
        String token = ApplicationInstance.getCurrentInstance().getAuthManager().getSession().getHeaders().get(0).getValue();
        assertNotEquals("Bearer first", token);
        ApplicationInstance.getCurrentInstance().getAuthManager().signInAgain();
        shadowOf(Looper.getMainLooper()).idle();
        // Two sign-ins have now run, yet exactly one AuthorizationChanged event is expected,
        // carrying the token read above.
        assertEquals(1, events.size());
        assertEquals("AuthorizationChanged", events.get(0).first);
        assertEquals(token, ((WritableMap) events.get(0).second).getString("token"));
        signIn(null);
        authFailed();
        // With no authorization stored, the same 401 is expected to produce an AuthorizationError
        // event instead of another sign-in.
        assertEquals("AuthorizationError", events.get(1).first);
    }

    @Test
    public void moduleMethodsReachTheApp() {
        // The push token sits in the same preferences AuthManager uses, under PushTokens' key.
        AuthManager.getPreferences().edit().putString(PushTokens.KEY_PUSH_TOKEN, "push-1").commit();
        module.getPushToken(args -> results.add(args[0]));
        assertEquals(List.of("push-1"), results);
        module.showPopupMessage("Service moved");
        module.toggleAppMenu();
        // Idling for a second lets delayed posts run, so the toast and the drawer's open request
        // both take effect.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Service moved", ShadowToast.getTextOfLatestToast());
        DrawerLayout drawer = activity.findViewById(R.id.main_drawer_layout);
        drawer.computeScroll(); // as drawing the screen would, the slide settles
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        WritableMap command = Arguments.createMap();
        module.runCommand(command);
        // The payload must be the same map passed in; the cast makes Pair.create infer
        // Pair<String, Object> to match the list's type.
        assertEquals(Pair.create("ModuleCommand", (Object) command), events.get(0));
    }
}
