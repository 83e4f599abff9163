/*
 * Application subclass that keeps a static reference to itself, set in onCreate. Code without a
 * Context can then use getAppContext or getContext, which both return it, and can check
 * permissions. It also holds the front activity, set by BaseActivity, as the target of runtime
 * permission requests, and a ReactNativeHost whose single package supplies ChatNativeModule.
 */
package com.lanmetra.thechurchapp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.lanmetra.thechurchapp.handlers.chat.ChatNativeModule;

import java.util.Collections;
import java.util.List;

/**
 * The application: gives its context to the app's classes, hosts React Native with the chat
 * module, and sends permission requests to the activity in front.
 */
public class TheChurchApp extends Application {
    /**
     * Null until onCreate runs; every static method here except requestPermission reads it.
     */
    private static TheChurchApp instance;
    /** The activity in front, kept by BaseActivity. */
    static Activity currentActivity;
    private final ReactNativeHost reactNativeHost = new ReactNativeHost(this) {
        @Override
        protected List<ReactPackage> getPackages() {
            // One package whose module list is just the chat module, built for each React context
            // it is given.
            return Collections.singletonList(reactContext -> Collections.singletonList(new ChatNativeModule(reactContext)));
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }

    public static boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(instance, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The result arrives in that activity's onRequestPermissionsResult with the same requestCode.
     */
    public static void requestPermission(String permission, int requestCode) {
        ActivityCompat.requestPermissions(currentActivity, new String[]{permission}, requestCode);
    }
}
