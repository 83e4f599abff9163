/*
 * An ImageView that layouts can declare, through the constructor the layout inflater calls.
 */
package com.lanmetra.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BetterImageView extends ImageView {
    public BetterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
