/*
 * Handler for a chat row. Loading copies the JSON's "props" object into a Bundle of strings.
 * Navigating starts ChatActivity with this handler in the intent, where the props can be read
 * again. Auth error responses passed in are handed on to the AuthManager.
 */
package com.lanmetra.thechurchapp.handlers.chat;

import android.content.Context;
import android.os.Bundle;

import com.lanmetra.thechurchapp.handlers.common.NavigationHandler;
import com.lanmetra.util.ApplicationInstance;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Opens ChatActivity, which starts the "Chat" component with this handler's props.
 */
public class ChatHandler extends NavigationHandler {
    private final Bundle props = new Bundle();

    @Override
    protected void load(JSONObject json) throws Exception {
        JSONObject propsJson = json.optJSONObject("props");
        if (propsJson == null) {
            return;
        }
        // Each value is read with getString, so a number becomes its string form, e.g. 2 becomes
        // "2". A missing props object leaves the Bundle empty.
        for (Iterator<String> keys = propsJson.keys(); keys.hasNext(); ) {
            String key = keys.next();
            props.putString(key, propsJson.getString(key));
        }
    }

    public Bundle getProps() {
        return props;
    }

    /** A 401 from the chat's server asks for the user to be signed in again. */
    public void handleAuthErrorResponse(HashMap<String, String> response) {
        if ("401".equals(response.get("status"))) {
            ApplicationInstance.getCurrentInstance().getAuthManager().signInAgain();
        }
    }

    @Override
    public void navigate(Context context, int i, int i2) {
        startActivity(context, ChatActivity.class);
    }
}
