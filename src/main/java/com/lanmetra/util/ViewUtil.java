package com.lanmetra.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ViewUtil {
    /** Sets the text of the view's TextView with that id, hiding it when the text is empty and hideWhenEmpty is set. */
    public static void setText(View view, int id, String text, boolean hideWhenEmpty) {
        TextView textView = view.findViewById(id);
        textView.setText(text);
        if (hideWhenEmpty) {
            // Without hideWhenEmpty the visibility is left alone, so a view hidden earlier stays
            // hidden.
            textView.setVisibility(StringUtil.hasText(text) ? View.VISIBLE : View.GONE);
        }
    }

    public static View inflate(int layout, ViewGroup parent, Context context) {
        // The parent only supplies layout params; the caller adds the view.
        return LayoutInflater.from(context).inflate(layout, parent, false);
    }
}
