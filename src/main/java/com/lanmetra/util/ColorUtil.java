package com.lanmetra.util;

import android.graphics.Color;

public class ColorUtil {
    /** The colour of a hex string such as "#1B3A5C". */
    public static int parseColor(String hex) {
        // Throws IllegalArgumentException for a string Color cannot read; "#AARRGGBB" and some
        // colour names are accepted too.
        return Color.parseColor(hex);
    }
}
