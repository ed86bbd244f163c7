/*
 * Binds the views of the sps_fragment_magic_button_bridge layout: inflate builds the view tree
 * from that layout and passes its root to bind, which finds five required children by ID and wraps
 * them together with the root. A missing child makes bind throw rather than return a partial
 * binding, so every field is non-null once an instance exists.
 */
package com.lantera.smartphonestation.feature.magicbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantera.smartphonestation.core.view.widgets.CustomButton;
import com.lantera.smartphonestation.core.view.widgets.CustomTextView;
import com.lantera.smartphonestation.core.view.widgets.toolbar.CustomToolbar;
import com.lantera.smartphonestation.feature.magicbutton.R;

public final class SpsFragmentMagicButtonBridgeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final CustomButton buyButton;
    @NonNull
    public final CustomButton connectButton;
    @NonNull
    public final ImageView magicbuttonDrawable;
    @NonNull
    public final CustomTextView mbDescription;
    @NonNull
    public final CustomToolbar toolbarView;

    public SpsFragmentMagicButtonBridgeBinding(@NonNull ConstraintLayout rootView, @NonNull CustomButton buyButton, @NonNull CustomButton connectButton, @NonNull ImageView magicbuttonDrawable, @NonNull CustomTextView mbDescription, @NonNull CustomToolbar toolbarView) {
        this.rootView = rootView;
        this.buyButton = buyButton;
        this.connectButton = connectButton;
        this.magicbuttonDrawable = magicbuttonDrawable;
        this.mbDescription = mbDescription;
        this.toolbarView = toolbarView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SpsFragmentMagicButtonBridgeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is not attached and layout parameters from a
        // container are not applied to it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpsFragmentMagicButtonBridgeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // False is always passed here so inflate returns the layout root itself, which bind needs;
        // attaching is done separately below, and parent must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.sps_fragment_magic_button_bridge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpsFragmentMagicButtonBridgeBinding bind(@NonNull View rootView) {
        // Each step assigns id before its lookup, so when a check fails id still holds the ID that
        // was not found; lookups stop at the first missing view.
        int id = R.id.buy_button;
        CustomButton buyButton = (CustomButton) ViewBindings.findChildViewById(rootView, id);
        if (buyButton != null) {
            id = R.id.connect_button;
            CustomButton connectButton = (CustomButton) ViewBindings.findChildViewById(rootView, id);
            if (connectButton != null) {
                id = R.id.magicbutton_drawable;
                ImageView magicbuttonDrawable = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (magicbuttonDrawable != null) {
                    id = R.id.mb_description;
                    CustomTextView mbDescription = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
                    if (mbDescription != null) {
                        id = R.id.toolbarView;
                        CustomToolbar toolbarView = (CustomToolbar) ViewBindings.findChildViewById(rootView, id);
                        if (toolbarView != null) {
                            // The cast assumes the layout root is a ConstraintLayout; a root of
                            // any other type would throw ClassCastException here.
                            return new SpsFragmentMagicButtonBridgeBinding((ConstraintLayout) rootView, buyButton, connectButton, magicbuttonDrawable, mbDescription, toolbarView);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric ID into its
        // resource name so the exception message says which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
