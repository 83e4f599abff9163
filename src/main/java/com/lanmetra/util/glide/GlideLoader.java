package com.lanmetra.util.glide;

import android.graphics.drawable.Drawable;

public class GlideLoader {
    /** The request for the image at the URL, to put into an ImageView. */
    public static GlideRequest<Drawable> load(String url, GlideRequests requests) {
        // Glide loads nothing until the request is given a target.
        return requests.load(url);
    }
}
