/*
 * Handler for a table screen. Loading reads an optional "header" object into the Header fields,
 * then the required "rows" array, turning each row into a handler through fromJson. Tables can
 * therefore nest, and the whole tree is built at once. Navigating opens LaunchActivity with this
 * handler, and LaunchActivity shows it in a TableFragment.
 */
package com.lanmetra.thechurchapp.handlers.table;

import android.content.Context;

import com.lanmetra.thechurchapp.LaunchActivity;
import com.lanmetra.thechurchapp.dataObjects.HeaderItem;
import com.lanmetra.thechurchapp.handlers.common.NavigationHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * A table of rows, each a handler, under an optional banner or featured header; it opens in a
 * TableFragment.
 */
public class TableHandler extends NavigationHandler {
    public Header header = new Header();
    public List<NavigationHandler> tableRows = new ArrayList<>();

    public static class Header {
        public String title;
        public HeaderStyle style = HeaderStyle.NONE;
        public URL bannerUrl;
        public List<HeaderItem> items = new ArrayList<>();
    }

    @Override
    protected void load(JSONObject json) throws Exception {
        JSONObject headerJson = json.optJSONObject("header");
        if (headerJson != null) {
            header.title = headerJson.optString("title");
            // The style string is upper-cased to match the enum, e.g. "featured" gives FEATURED.
            // An absent style gives NONE, and any other word makes valueOf throw, which fromJson
            // reports as bad JSON.
            header.style = HeaderStyle.valueOf(headerJson.optString("style", "none").toUpperCase());
            header.bannerUrl = headerJson.has("bannerUrl") ? new URL(headerJson.getString("bannerUrl")) : null;
            JSONArray items = headerJson.optJSONArray("items");
            // A header without "items" leaves the list empty.
            for (int i = 0; items != null && i < items.length(); i++) {
                header.items.add(new HeaderItem(items.getJSONObject(i)));
            }
        }
        // Required: a table without "rows" fails to load.
        JSONArray rows = json.getJSONArray("rows");
        for (int i = 0; i < rows.length(); i++) {
            tableRows.add(fromJson(rows.getJSONObject(i)));
        }
    }

    /**
     * Throws for an index outside the items list.
     */
    public HeaderItem getHeaderItem(int i) {
        return header.items.get(i);
    }

    public URL getBannerUrl() {
        return header.bannerUrl;
    }

    public String getHeaderTitle() {
        return header.title;
    }

    @Override
    public HeaderStyle getHeaderStyle() {
        return header.style;
    }

    @Override
    public void navigate(Context context, int i, int i2) {
        startActivity(context, LaunchActivity.class);
    }
}
