/*
 * Entry activity with two modes, chosen by the intent. With a NavigationHandler parcel under
 * KEY_HANDLER_PARCEL, it shows a TableFragment for that handler as its whole content. Without one,
 * it shows the launch layout for LAUNCH_SCREEN_MILLIS, then navigates to the root handler and
 * finishes, so the launch screen leaves the back stack.
 */
package com.lanmetra.thechurchapp;

import android.os.Bundle;
import android.os.Handler;

import com.lanmetra.thechurchapp.databinding.LaunchBinding;
import com.lanmetra.thechurchapp.handlers.common.NavigationHandler;
import com.lanmetra.thechurchapp.handlers.table.TableFragment;
import com.lanmetra.util.ApplicationInstance;
import com.subsplashconsulting.churchapp.R;

/**
 * Starts the app: shows the launch screen, then opens the root menu. Started again with a table
 * handler under "keyHandlerParcel", it shows that handler's TableFragment.
 */
public class LaunchActivity extends BaseActivity {
    /**
     * One second of launch screen; the test idles the main looper for exactly this long.
     */
    protected static final long LAUNCH_SCREEN_MILLIS = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NavigationHandler handler = getIntent().getParcelableExtra(NavigationHandler.KEY_HANDLER_PARCEL);
        if (handler != null) {
            // Only on a fresh start. After recreation the fragment manager restores the fragment
            // itself, and adding it again would stack a second copy.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TableFragment(handler)).commit();
            }
            return;
        }
        LaunchBinding binding = new LaunchBinding(null, getLayoutInflater().inflate(R.layout.launch, null));
        setContentView(binding.getRoot());
        binding.executePendingBindings();
        new Handler(getMainLooper()).postDelayed(() -> {
            NavigationHandler.navigate(ApplicationInstance.getCurrentInstance().getRootHandler(), this);
            finish();
        }, LAUNCH_SCREEN_MILLIS);
    }
}
