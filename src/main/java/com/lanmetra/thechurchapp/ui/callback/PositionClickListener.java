/*
 * Click listener tied to a fixed position that forwards each click, with that position and the
 * clicked view, to a callback, so one callback can serve many rows.
 */
package com.lanmetra.thechurchapp.ui.callback;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    final PositionClickCallback callback;
    final int position;

    public PositionClickListener(PositionClickCallback positionClickCallback, int position) {
        this.callback = positionClickCallback;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.callback.onPositionClick(this.position, view);
    }

    /**
     * Receives the stored position together with the view that was clicked.
     */
    public interface PositionClickCallback {
        void onPositionClick(int position, View view);
    }
}
