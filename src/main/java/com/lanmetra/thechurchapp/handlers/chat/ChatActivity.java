/*
 * Hosts the "Chat" React Native application inside an activity, using launch props from a
 * ChatHandler parcel in the intent. The application's shared ReactInstanceManager receives the
 * resume, pause and destroy events and the back presses. When the React side does not consume
 * back, the manager calls invokeDefaultOnBackPressed, which falls through to normal activity
 * behaviour. Permission requests from React store a listener, and the activity's permission result
 * callback forwards to it.
 */
package com.lanmetra.thechurchapp.handlers.chat;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.lanmetra.thechurchapp.BaseActivity;
import com.lanmetra.thechurchapp.TheChurchApp;
import com.lanmetra.thechurchapp.handlers.common.NavigationHandler;
import com.lanmetra.util.ToolbarStyler;
import com.subsplashconsulting.churchapp.R;

public class ChatActivity extends BaseActivity implements DefaultHardwareBackBtnHandler, PermissionAwareActivity {
    private ReactRootView reactRootView;
    private PermissionListener permissionListener;
    /**
     * Resolved when the activity is constructed by casting the application context to
     * TheChurchApp; later code still null-checks it.
     */
    private ReactInstanceManager reactInstanceManager = ((TheChurchApp) TheChurchApp.getAppContext()).getReactNativeHost().getReactInstanceManager();
    protected ChatHandler chatHandler = null;

    @Override
    public void invokeDefaultOnBackPressed() {
        // Goes to the superclass directly, because this class's onBackPressed would hand the press
        // back to React.
        super.onBackPressed();
    }

    @Override
    public void styleToolbar(Toolbar toolbar) {
        ToolbarStyler.Builder builder = new ToolbarStyler.Builder(this);
        builder.setPrimaryColor(Color.WHITE);
        builder.setSecondaryColor(Color.BLACK);
        builder.setStyle(48);
        builder.apply();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public void onBackPressed() {
        // With a manager present, React decides whether to consume the press.
        if (this.reactInstanceManager != null) {
            this.reactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.react_host_activity);
        // The intent must carry a ChatHandler under KEY_HANDLER_PARCEL, because its props are read
        // two lines below.
        this.chatHandler = getIntent().getParcelableExtra(NavigationHandler.KEY_HANDLER_PARCEL);
        this.reactRootView = findViewById(R.id.react_container);
        // "Chat" is the component name the JavaScript bundle must register for this root view to
        // mount.
        this.reactRootView.startReactApplication(this.reactInstanceManager, "Chat", this.chatHandler.getProps());
        // Hides the host layout's main toolbar for this screen.
        findViewById(R.id.main_toolbar).setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.reactInstanceManager != null) {
            // The manager is told the host is gone before the root view unmounts its application.
            this.reactInstanceManager.onHostDestroy(this);
        }
        if (this.reactRootView != null) {
            this.reactRootView.unmountReactApplication();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.reactInstanceManager != null) {
            this.reactInstanceManager.onHostPause(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Without a prior requestPermissions call the listener is null and the results are
        // dropped.
        if (this.permissionListener != null) {
            this.permissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.reactInstanceManager != null) {
            // This activity is passed both as the host and as the default back-button handler.
            this.reactInstanceManager.onHostResume(this, this);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        // The listener is stored before the system request so that onRequestPermissionsResult can
        // find it.
        this.permissionListener = listener;
        requestPermissions(permissions, requestCode);
    }
}
