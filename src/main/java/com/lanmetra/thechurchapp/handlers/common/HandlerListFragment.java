/*
 * Base for list screens that show one NavigationHandler. The constructor stores the handler and
 * also puts it in the arguments Bundle as a parcel, so when the system recreates the fragment
 * through the empty constructor, onCreate reads it back. The first visible row is saved with the
 * instance state and restored into scrollPosition, which loadScrollPosition applies. Subclasses
 * supply the layouts, the background and initializeContent, which runs once the view exists and
 * the list's click listener is set.
 */
package com.lanmetra.thechurchapp.handlers.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

/**
 * A list screen for one handler, kept in its arguments so that the screen comes back with it.
 */
public abstract class HandlerListFragment extends ListFragment implements AdapterView.OnItemClickListener {
    private static final String KEY_SCROLL_POSITION = "scrollPosition";
    protected NavigationHandler handler;
    private int scrollPosition;

    /**
     * Used by the framework for recreation; handler stays null until onCreate reads the arguments.
     */
    public HandlerListFragment() {
    }

    public HandlerListFragment(NavigationHandler navigationHandler) {
        this.handler = navigationHandler;
        Bundle arguments = new Bundle();
        arguments.putParcelable(NavigationHandler.KEY_HANDLER_PARCEL, navigationHandler);
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Prefers the handler already set by the other constructor; only a fragment rebuilt with
        // the empty constructor reads it from the arguments.
        if (this.handler == null && getArguments() != null) {
            this.handler = getArguments().getParcelable(NavigationHandler.KEY_HANDLER_PARCEL);
        }
        if (bundle != null) {
            this.scrollPosition = bundle.getInt(KEY_SCROLL_POSITION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The subclass layout must contain a ListView with the id android:id/list, which
        // ListFragment's getListView looks up.
        return layoutInflater.inflate(getLayoutResourceId(), viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        getListView().setOnItemClickListener(this);
        initializeContent();
    }

    /** The list, or null while the fragment has no view. */
    @Override
    public ListView getListView() {
        return getView() == null ? null : super.getListView();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Guarded because state can be saved after the view is gone, when getListView returns
        // null.
        if (getListView() != null) {
            bundle.putInt(KEY_SCROLL_POSITION, getListView().getFirstVisiblePosition());
        }
    }

    /**
     * Maps a list position to a row index. It is the identity here; an override shifts positions,
     * e.g. returning i - 1 when an extra row comes first.
     */
    protected int getRowPositionOffset(int i) {
        return i;
    }

    protected void updateBackground() {
        getView().setBackgroundResource(getBackgroundResourceId());
    }

    protected void setTitle(String title) {
        getActivity().setTitle(title);
    }

    /**
     * Needs a view. The value is 0 on a fresh start, so the list opens at the top.
     */
    protected void loadScrollPosition() {
        getListView().setSelection(this.scrollPosition);
    }

    protected void showContent() {
        getListView().setVisibility(View.VISIBLE);
    }

    public abstract int getBackgroundResourceId();

    public abstract int getLayoutResourceId();

    public abstract int getRowLayoutResourceId();

    public abstract void initializeContent();
}
