package com.lanmetra.util;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

import com.subsplashconsulting.churchapp.R;

/**
 * Styles the activity's toolbar: the primary colour for its background, the secondary colour for
 * its title, and the style as its height in dp.
 */
public class ToolbarStyler {
    public static class Builder {
        private final Activity activity;
        private int primaryColor;
        private int secondaryColor;
        private int style;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * Colours left unset stay 0, which is transparent.
         */
        public void setPrimaryColor(int color) {
            this.primaryColor = color;
        }

        public void setSecondaryColor(int color) {
            this.secondaryColor = color;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public void apply() {
            // Needs a toolbar with the id main_toolbar in the activity's layout.
            Toolbar toolbar = activity.findViewById(R.id.main_toolbar);
            toolbar.setBackgroundColor(primaryColor);
            toolbar.setTitleTextColor(secondaryColor);
            // The style is taken as dp: 56 at density 2.0 gives 112 px.
            toolbar.setMinimumHeight(Math.round(style * activity.getResources().getDisplayMetrics().density));
        }
    }
}
