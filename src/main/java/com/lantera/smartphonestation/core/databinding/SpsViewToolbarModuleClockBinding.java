/*
 * Binds the toolbar clock module, whose only child is a required TimeView. Inflation goes straight
 * into the parent, which then serves as the bound root. If the time view cannot be found, bind
 * throws a NullPointerException naming the missing resource.
 */
package com.lantera.smartphonestation.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantera.smartphonestation.core.R;
import com.lantera.smartphonestation.core.view.widgets.TimeView;

public final class SpsViewToolbarModuleClockBinding implements ViewBinding {
    @NonNull
    public final View rootView;
    @NonNull
    public final TimeView timeView;

    public SpsViewToolbarModuleClockBinding(@NonNull View rootView, @NonNull TimeView timeView) {
        this.rootView = rootView;
        this.timeView = timeView;
    }

    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SpsViewToolbarModuleClockBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        } else {
            inflater.inflate(R.layout.sps_view_toolbar_module_clock, parent);
            return bind(parent);
        }
    }

    @NonNull
    public static SpsViewToolbarModuleClockBinding bind(@NonNull View rootView) {
        // Kept in a variable so the same id both drives the lookup and names the resource in the
        // error message.
        int id = R.id.time_view;
        TimeView timeView = (TimeView) ViewBindings.findChildViewById(rootView, id);
        if (timeView != null) {
            return new SpsViewToolbarModuleClockBinding(rootView, timeView);
        } else {
            // getResourceName turns the numeric id into its package:type/name form, so the message
            // identifies which view was missing.
            String resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }
}
