/*
 * Base for the app's content items. fromJson picks the subclass by the JSON's "type", keeps the
 * JSON and lets the subclass load its fields, throwing IllegalArgumentException for an unknown
 * type or a failed load. Parcelling writes only that JSON string, and unparcelling runs fromJson
 * again, so a handler sent through an intent is rebuilt from its JSON, nested table rows included.
 * ChatHandler and TableHandler choose their screen in navigate(Context, int, int) through
 * startActivity, which puts this handler into the intent.
 */
package com.lanmetra.thechurchapp.handlers.common;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanmetra.thechurchapp.handlers.chat.ChatHandler;
import com.lanmetra.thechurchapp.handlers.locationSettings.LocationSettingsHandler;
import com.lanmetra.thechurchapp.handlers.table.TableHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A row of the app's content, made from its JSON by its type, that opens its screen when
 * navigated to. It is parcelled as that JSON.
 */
public abstract class NavigationHandler implements Parcelable {
    public static final String KEY_HANDLER_PARCEL = "keyHandlerParcel";
    private JSONObject json;

    public enum HeaderStyle {
        NONE, BANNER, FEATURED
    }

    public static NavigationHandler fromJson(JSONObject json) {
        NavigationHandler handler;
        // A missing type gives "" and falls to the default, the same as an unknown type.
        switch (json.optString("type")) {
            case "table":
                handler = new TableHandler();
                break;
            case "chat":
                handler = new ChatHandler();
                break;
            case "locationSettings":
                handler = new LocationSettingsHandler();
                break;
            default:
                throw new IllegalArgumentException(json.toString());
        }
        // Set before load so getName already works during load and writeToParcel writes back
        // exactly what was read.
        handler.json = json;
        try {
            handler.load(json);
        } catch (Exception e) {
            throw new IllegalArgumentException(json.toString(), e);
        }
        return handler;
    }

    public static void navigate(NavigationHandler handler, Context context) {
        handler.navigate(context);
    }

    /** Reads the handler's own fields from its JSON. */
    protected void load(JSONObject json) throws Exception {
    }

    public String getName() {
        // A missing name gives an empty string, not null.
        return json.optString("name");
    }

    /** The name, as a table's rows show it. */
    @Override
    public String toString() {
        return getName();
    }

    public HeaderStyle getHeaderStyle() {
        return HeaderStyle.NONE;
    }

    public void navigate(Context context) {
        // Both numeric arguments are zero for a plain navigation.
        navigate(context, 0, 0);
    }

    public abstract void navigate(Context context, int i, int i2);

    /** Opens the activity that shows this handler, with the handler under "keyHandlerParcel". */
    protected void startActivity(Context context, Class<?> activityClass) {
        context.startActivity(new Intent(context, activityClass).putExtra(KEY_HANDLER_PARCEL, this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // json is set for every handler made through fromJson, which is also how CREATOR makes
        // them.
        parcel.writeString(json.toString());
    }

    public static final Creator<NavigationHandler> CREATOR = new Creator<NavigationHandler>() {
        @Override
        public NavigationHandler createFromParcel(Parcel parcel) {
            try {
                // A malformed string is wrapped as IllegalArgumentException, the same type
                // fromJson throws for bad content.
                return fromJson(new JSONObject(parcel.readString()));
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }

        @Override
        public NavigationHandler[] newArray(int size) {
            return new NavigationHandler[size];
        }
    };
}
