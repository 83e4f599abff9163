/*
 * Binds the launch layout. The public constructor maps the root's view tree into a six-slot array,
 * and the private constructor takes the image views from fixed slots. A single dirty bit drives
 * executeBindings, which makes both images visible. No variables or observable fields are bound,
 * so setVariable and onFieldChange only return fixed values.
 */
package com.lanmetra.thechurchapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanmetra.widgets.BetterImageView;
import com.subsplashconsulting.churchapp.R;

public class LaunchBinding extends BaseLaunchBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;
    private final ConstraintLayout rootLayout;

    static {
        // Ids for slots 3 to 5 of the six-slot bindings array; slots 0 to 2 are the root and the
        // two images whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.launch_background, 3);
        sViewsWithIds.put(R.id.launch_logo, 4);
        sViewsWithIds.put(R.id.launch_footer, 5);
    }

    public LaunchBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private LaunchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot mapping: 1 is the logo image, 2 the background image, 3 launch_background, 4
        // launch_logo and 5 the footer.
        super(bindingComponent, root, 0, (BetterImageView) bindings[3], (BetterImageView) bindings[2], (ConstraintLayout) bindings[5], (BetterImageView) bindings[1], (BetterImageView) bindings[4]);
        // All bits start set; invalidateAll just below then narrows the flags to the one bit
        // executeBindings checks.
        this.dirtyFlags = -1L;
        this.backgroundImage.setTag(null);
        this.logoImage.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id without storing it, since the layout declares nothing to bind.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        // Read and clear the flags under the lock so a concurrent invalidateAll either lands
        // before the read or leaves its bit for the next pass.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Bit 1 is set only by invalidateAll, so visibility is reapplied once per invalidation.
        if ((flags & 1) != 0) {
            this.backgroundImage.setVisibility(View.VISIBLE);
            this.logoImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks the single binding dirty before asking for a rebind, so the scheduled pass
            // sees it.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }
}
