package com.lanmetra.thechurchapp.dataObjects;

import com.lanmetra.thechurchapp.handlers.common.NavigationHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * A page of a table's featured header: its text, its image and the handler that a tap opens.
 */
public class HeaderItem {
    private final String name;
    public String subtitle;
    private final URL imageUrl;
    private final NavigationHandler navigationHandler;

    public HeaderItem(JSONObject json) throws JSONException, MalformedURLException {
        // A missing name or subtitle reads as an empty string rather than null.
        this.name = json.optString("name");
        this.subtitle = json.optString("subtitle");
        // A malformed URL throws MalformedURLException and the whole item fails.
        this.imageUrl = json.has("imageUrl") ? new URL(json.getString("imageUrl")) : null;
        JSONObject handlerJson = json.optJSONObject("handler");
        // Without a handler object a tap has nothing to open; an unknown handler type throws
        // IllegalArgumentException.
        this.navigationHandler = handlerJson == null ? null : NavigationHandler.fromJson(handlerJson);
    }

    public String getName() {
        return name;
    }

    /** The image's URL, or null when the item has none; the image is the same at every width. */
    public URL getImageUrl(int width) {
        return imageUrl;
    }

    public NavigationHandler getNavigationHandler() {
        return navigationHandler;
    }
}
