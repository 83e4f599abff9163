/*
 * Base for the app's activities. Whenever content is set, it makes the layout's main toolbar the
 * support action bar, passes it to styleToolbar, and puts a TableFragment for the root handler
 * into the app menu container. On resume it records itself in TheChurchApp.currentActivity, which
 * permission requests are sent through, and on pause it clears that field only if it still holds
 * this activity.
 */
package com.lanmetra.thechurchapp;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanmetra.thechurchapp.handlers.table.TableFragment;
import com.lanmetra.util.ApplicationInstance;
import com.subsplashconsulting.churchapp.R;

/**
 * Keeps the activity in front for the app, makes the content's toolbar the action bar, and shows
 * the root menu in the content's app menu panel.
 */
public class BaseActivity extends AppCompatActivity {
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        Toolbar toolbar = findViewById(R.id.main_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            styleToolbar(toolbar);
        }
        // The fragment manager check stops a second menu fragment being added when content changes
        // again or when fragments come back after recreation.
        if (findViewById(R.id.app_menu) != null && getSupportFragmentManager().findFragmentById(R.id.app_menu) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.app_menu, new TableFragment(ApplicationInstance.getCurrentInstance().getRootHandler()))
                    .commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        TheChurchApp.currentActivity = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only clears the field when no other activity has replaced this one.
        if (TheChurchApp.currentActivity == this) {
            TheChurchApp.currentActivity = null;
        }
    }

    /**
     * Called with each toolbar that is found; it does nothing here, and subclasses override it to
     * style the toolbar.
     */
    public void styleToolbar(Toolbar toolbar) {
    }
}
