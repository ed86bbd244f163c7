/*
 * Gives typed access to the views of the radio tuner list-content layout. inflate builds the
 * layout's view tree and passes it to bind. bind looks up the eight required children by ID in a
 * fixed order, then either returns a binding holding them plus the root or throws, naming the
 * first ID it could not find. Callers then reach the views through the public fields and getRoot.
 */
package com.lantera.smartphonestation.feature.radiotuner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantera.smartphonestation.core.view.widgets.CustomTextView;
import com.lantera.smartphonestation.core.view.widgets.toolbar.CustomToolbar;
import com.lantera.smartphonestation.feature.radiotuner.R;
import com.lantera.smartphonestation.feature.radiotuner.view.RadioTunerBandSelectorView;

/**
 * Every field is final and set once in the constructor, so a binding always points at the views it
 * was built from.
 */
public final class SpsFragmentRadioTunerListContentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final RadioTunerBandSelectorView bandSelector;
    @NonNull
    public final CustomTextView cancel;
    @NonNull
    public final View divider;
    @NonNull
    public final View headerBackground;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final LinearLayout loadingBand;
    @NonNull
    public final FrameLayout refresh;
    @NonNull
    public final CustomToolbar toolbarView;

    /**
     * Only stores the references and does no null checks; bind is the path that checks every view
     * is present.
     */
    public SpsFragmentRadioTunerListContentBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull RadioTunerBandSelectorView bandSelector,
        @NonNull CustomTextView cancel,
        @NonNull View divider,
        @NonNull View headerBackground,
        @NonNull RecyclerView list,
        @NonNull LinearLayout loadingBand,
        @NonNull FrameLayout refresh,
        @NonNull CustomToolbar toolbarView) {
        this.rootView = rootView;
        this.bandSelector = bandSelector;
        this.cancel = cancel;
        this.divider = divider;
        this.headerBackground = headerBackground;
        this.list = list;
        this.loadingBand = loadingBand;
        this.refresh = refresh;
        this.toolbarView = toolbarView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the ConstraintLayout that bind received as the root view.
        return rootView;
    }

    @NonNull
    public static SpsFragmentRadioTunerListContentBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attachment, so the view is inflated without layout params from a
        // parent and is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpsFragmentRadioTunerListContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach; attaching is done separately below so that
        // bind always receives the inflated layout root itself.
        View view = inflater.inflate(R.layout.sps_fragment_radio_tuner_list_content, parent, false);
        // When attachToParent is true the parent must be non-null, or addView fails with a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static SpsFragmentRadioTunerListContentBinding bind(@NonNull View rootView) {
        // i always holds the ID currently being looked up, so when a lookup fails it still names
        // the missing view. For example, if band_selector and cancel are found but divider is not,
        // i is R.id.divider when control falls through to the throw.
        int i = R.id.band_selector;
        RadioTunerBandSelectorView bandSelector = (RadioTunerBandSelectorView) ViewBindings.findChildViewById(rootView, i);
        if (bandSelector != null) {
            i = R.id.cancel;
            CustomTextView cancel = (CustomTextView) ViewBindings.findChildViewById(rootView, i);
            if (cancel != null) {
                i = R.id.divider;
                View divider = ViewBindings.findChildViewById(rootView, i);
                if (divider != null) {
                    i = R.id.header_background;
                    View headerBackground = ViewBindings.findChildViewById(rootView, i);
                    if (headerBackground != null) {
                        i = R.id.list;
                        RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, i);
                        if (list != null) {
                            i = R.id.loadingBand;
                            LinearLayout loadingBand = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                            if (loadingBand != null) {
                                i = R.id.refresh;
                                FrameLayout refresh = (FrameLayout) ViewBindings.findChildViewById(rootView, i);
                                if (refresh != null) {
                                    i = R.id.toolbarView;
                                    CustomToolbar toolbarView = (CustomToolbar) ViewBindings.findChildViewById(rootView, i);
                                    if (toolbarView != null) {
                                        // The root is cast to ConstraintLayout, so a layout whose
                                        // root is another type fails here with a
                                        // ClassCastException.
                                        return new SpsFragmentRadioTunerListContentBinding((ConstraintLayout) rootView, bandSelector, cancel, divider, headerBackground, list, loadingBand, refresh, toolbarView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Converts the failing ID into its resource name for the message; this is reached only
        // after some lookup returned null.
        String strMissingResourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(strMissingResourceName));
    }
}
