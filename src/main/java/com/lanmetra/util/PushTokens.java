package com.lanmetra.util;

/**
 * The push token that the push service gave, kept in the app's preferences.
 */
public class PushTokens {
    public static final String KEY_PUSH_TOKEN = "pushToken";

    public static String token() {
        // Null until a token has been stored.
        return AuthManager.getPreferences().getString(KEY_PUSH_TOKEN, null);
    }
}
