/*
 * Gives typed access to three views of the fragment_dashboard_roc2 layout. It can get them by
 * inflating the layout or by attaching to a view already inflated from it. Each inflate or bind
 * overload without a component fills in DataBindingUtil's default component and forwards to an
 * overload that calls ViewDataBinding's inflateInternal or bind with this layout's id, so all
 * paths end in the same two library calls. The views are fixed at construction and never
 * reassigned.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedImageView;

public abstract class FragmentDashboardRoc2Binding extends ViewDataBinding {
    /**
     * The three view fields are final, so a binding always points at the views it was built with;
     * a layout inflated again needs a new binding.
     */
    @NonNull
    public final Guideline guideline3;
    @NonNull
    public final LocalizedImageView moreBtn;
    @NonNull
    public final LinearLayout roc2Container;

    public FragmentDashboardRoc2Binding(Object _bindingComponent, View _root, int _localFieldCount,
            Guideline guideline3, LocalizedImageView moreBtn, LinearLayout roc2Container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guideline3 = guideline3;
        this.moreBtn = moreBtn;
        this.roc2Container = roc2Container;
    }

    @NonNull
    public static FragmentDashboardRoc2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentDashboardRoc2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentDashboardRoc2Binding>inflateInternal(inflater, R.layout.fragment_dashboard_roc2, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentDashboardRoc2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentDashboardRoc2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and attachToRoot false, the layout's root comes back detached and its
        // layout parameters are not resolved against any parent.
        return ViewDataBinding.<FragmentDashboardRoc2Binding>inflateInternal(inflater, R.layout.fragment_dashboard_roc2, null, false, component);
    }

    public static FragmentDashboardRoc2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentDashboardRoc2Binding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentDashboardRoc2Binding)bind(component, view, R.layout.fragment_dashboard_roc2);
    }
}
