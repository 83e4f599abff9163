package com.lanmetra.thechurchapp.handlers.table;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.lanmetra.thechurchapp.handlers.common.NavigationHandler;
import com.lanmetra.util.glide.GlideRequests;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows each row's name in the row layout, whose root is a TextView.
 */
public class TableRowAdapter<T extends NavigationHandler> extends ArrayAdapter<T> {
    public TableRowAdapter(Context context, GlideRequests glideRequests, int rowLayoutId, List<T> items) {
        // The adapter works on its own copy, so setItems never clears the caller's list.
        super(context, rowLayoutId, new ArrayList<>(items));
    }

    public void setItems(List<T> items) {
        clear();
        addAll(items);
    }
}
