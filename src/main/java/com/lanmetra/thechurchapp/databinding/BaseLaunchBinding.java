/*
 * Abstract launch-screen binding that exposes two image views as public final fields. The
 * constructor passes the component, root and local field count to ViewDataBinding and keeps only
 * backgroundImage and logoImage from the views it is given.
 */
package com.lanmetra.thechurchapp.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lanmetra.widgets.BetterImageView;

public abstract class BaseLaunchBinding extends ViewDataBinding {
    public final BetterImageView backgroundImage;
    public final BetterImageView logoImage;

    /**
     * Subclasses must pass the views in this parameter order; only the second and fifth image
     * arguments are stored.
     */
    protected BaseLaunchBinding(Object bindingComponent, View root, int localFieldCount, BetterImageView launchBackground, BetterImageView backgroundImage, ConstraintLayout launchFooter, BetterImageView logoImage, BetterImageView launchLogo) {
        super(bindingComponent, root, localFieldCount);
        this.backgroundImage = backgroundImage;
        this.logoImage = logoImage;
    }
}
