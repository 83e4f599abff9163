/*
 * Lazily loaded singleton built from the app.json asset. The first getCurrentInstance call reads
 * the whole asset as UTF-8, parses it, fills the theme palette from "themePalette" and builds the
 * root handler tree from "root". Later calls return that instance. A read or parse failure becomes
 * IllegalStateException and caches nothing, so the next call tries again. The app context must
 * already be set, so the first call must come after TheChurchApp.onCreate.
 */
package com.lanmetra.util;

import com.lanmetra.thechurchapp.TheChurchApp;
import com.lanmetra.thechurchapp.handlers.common.NavigationHandler;

import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The app's content, loaded once from the asset that holds what the app's server gives: the theme
 * palette and the root menu.
 */
public class ApplicationInstance {
    public static final String CONTENT_ASSET = "app.json";
    private static ApplicationInstance currentInstance;
    private final ThemePalette themePalette = new ThemePalette();
    private final NavigationHandler rootHandler;
    private final AuthManager authManager = new AuthManager();

    public static class ThemePalette {
        public String block;
        public String blockAccent;
    }

    private ApplicationInstance(JSONObject json) throws Exception {
        JSONObject palette = json.getJSONObject("themePalette");
        themePalette.block = palette.getString("block");
        themePalette.blockAccent = palette.getString("blockAccent");
        rootHandler = NavigationHandler.fromJson(json.getJSONObject("root"));
    }

    /**
     * Synchronized so two threads cannot both parse the asset and end up with different instances.
     */
    public static synchronized ApplicationInstance getCurrentInstance() {
        if (currentInstance == null) {
            try (InputStream stream = TheChurchApp.getAppContext().getAssets().open(CONTENT_ASSET)) {
                currentInstance = new ApplicationInstance(new JSONObject(new String(stream.readAllBytes(), StandardCharsets.UTF_8)));
            } catch (Exception e) {
                throw new IllegalStateException("Cannot load " + CONTENT_ASSET, e);
            }
        }
        return currentInstance;
    }

    public static ThemePalette getThemePalette() {
        return getCurrentInstance().themePalette;
    }

    public NavigationHandler getRootHandler() {
        return rootHandler;
    }

    public AuthManager getAuthManager() {
        return authManager;
    }
}
