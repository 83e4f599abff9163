/*
 * Gives an image a placeholder: a GradientDrawable in the given colour and size becomes the
 * background of the first ImageView found depth first in the view. The shorter overload uses full
 * opacity.
 */
package com.lanmetra.util;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanmetra.util.glide.GlideRequests;

/**
 * Shows a block of colour of the image's size behind the view's image until the image loads over it.
 */
public class PlaceholderUtil {
    public static void applyPlaceholder(GlideRequests requests, View view, int width, int height, int color) {
        applyPlaceholder(requests, view, width, height, color, 1.0f);
    }

    public static void applyPlaceholder(GlideRequests requests, View view, int width, int height, int color, float alpha) {
        GradientDrawable placeholder = new GradientDrawable();
        placeholder.setColor(color);
        // Alpha from 0 to 1 maps to 0 to 255, e.g. 0.5 gives 127.5, which rounds to 128.
        placeholder.setAlpha(Math.round(alpha * 255));
        placeholder.setSize(width, height);
        findImageView(view).setBackground(placeholder);
    }

    private static ImageView findImageView(View view) {
        if (view instanceof ImageView) {
            return (ImageView) view;
        }
        // Searches children in order, depth first; a view that is neither an ImageView nor a group
        // yields null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ImageView imageView = findImageView(((ViewGroup) view).getChildAt(i));
            if (imageView != null) {
                return imageView;
            }
        }
        return null;
    }
}
