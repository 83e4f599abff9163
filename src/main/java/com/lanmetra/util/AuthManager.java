/*
 * Stores the authorization value in the "TheChurchApp" private preferences under
 * KEY_AUTHORIZATION. getSession wraps the stored value, and Session turns it into request headers.
 * signInAgain passes the current value to SignInService, stores the value it returns, and
 * broadcasts the event on success and failure alike, so listeners hear of both outcomes.
 */
package com.lanmetra.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanmetra.auth.SignInService;
import com.lanmetra.thechurchapp.TheChurchApp;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the signed-in session in the app's preferences and signs in again through the sign-in
 * service, then sends the local broadcast "authProviderEvent", with the byte[] extra "error" when
 * signing in failed.
 */
public class AuthManager {
    public static final String KEY_AUTHORIZATION = "authorization";

    /**
     * Used by PushTokens too; needs the app context to be set.
     */
    public static SharedPreferences getPreferences() {
        return TheChurchApp.getAppContext().getSharedPreferences("TheChurchApp", Context.MODE_PRIVATE);
    }

    public Session getSession() {
        return new Session(getPreferences().getString(KEY_AUTHORIZATION, null));
    }

    public void signInAgain() {
        Intent event = new Intent("authProviderEvent");
        try {
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so reads made after the broadcast already see the new value.
            getPreferences().edit().putString(KEY_AUTHORIZATION, SignInService.signInAgain(getSession().authorization)).apply();
        } catch (IOException e) {
            // The message is sent as UTF-8 bytes, so receivers must decode it. On failure the
            // stored value stays as it was.
            event.putExtra("error", e.getMessage().getBytes(StandardCharsets.UTF_8));
        }
        LocalBroadcastManager.getInstance(TheChurchApp.getAppContext()).sendBroadcast(event);
    }

    /**
     * Snapshot of the value at the time getSession was called; later sign-ins don't change it.
     */
    public static class Session {
        private final String authorization;

        Session(String authorization) {
            this.authorization = authorization;
        }

        /** No Authorization header while nobody is signed in. */
        public List<Header> getHeaders() {
            return authorization == null ? Collections.emptyList() : Collections.singletonList(new Header("Authorization", authorization));
        }
    }

    public static class Header {
        private final String name;
        private final String value;

        Header(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
