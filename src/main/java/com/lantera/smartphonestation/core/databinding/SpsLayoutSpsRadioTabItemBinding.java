/*
 * Binds a single radio tab item made of an icon and a label, which must exist, and a selection
 * highlight, which may not. bind resolves the required views in order and stops at the first
 * missing one, throwing with its resource name. The optional highlight just stays null.
 */
package com.lantera.smartphonestation.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantera.smartphonestation.core.R;

public final class SpsLayoutSpsRadioTabItemBinding implements ViewBinding {
    @NonNull
    public final View rootView;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView label;
    @Nullable
    public final View selectionHighlight;

    public SpsLayoutSpsRadioTabItemBinding(@NonNull View rootView, @NonNull ImageView icon, @NonNull TextView label, @Nullable View selectionHighlight) {
        this.rootView = rootView;
        this.icon = icon;
        this.label = label;
        this.selectionHighlight = selectionHighlight;
    }

    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SpsLayoutSpsRadioTabItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and is
        // left unattached for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpsLayoutSpsRadioTabItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is passed only so its layout params shape the root. Attaching is left to the
        // explicit addView below, so parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.sps_layout_sps_radio_tab_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static SpsLayoutSpsRadioTabItemBinding bind(@NonNull View rootView) {
        // id holds the last looked-up required view, reported when it is missing
        int id = R.id.icon;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            id = R.id.label;
            TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (label != null) {
                // Looked up only after both required views are found; a missing highlight is
                // allowed and yields null instead of an exception.
                View selectionHighlight = ViewBindings.findChildViewById(rootView, R.id.selectionHighlight);
                return new SpsLayoutSpsRadioTabItemBinding(rootView, icon, label, selectionHighlight);
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
