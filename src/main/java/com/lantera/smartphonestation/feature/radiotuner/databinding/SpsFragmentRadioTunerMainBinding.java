/*
 * Gives typed access to the views of the radio tuner main screen layout. inflate builds the layout
 * and hands it to bind. bind looks up nine required children in a fixed order and builds the
 * binding. One child, the overlay, is wrapped in its own binding type rather than stored as a
 * plain view. If a lookup fails, bind throws and names the first missing ID.
 */
package com.lantera.smartphonestation.feature.radiotuner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantera.smartphonestation.core.databinding.SpsViewVolumeOverlayBinding;
import com.lantera.smartphonestation.core.view.widgets.BlurShadowLayout;
import com.lantera.smartphonestation.core.view.widgets.GestureSlider;
import com.lantera.smartphonestation.core.view.widgets.SpsCarouselTabGroup;
import com.lantera.smartphonestation.core.view.widgets.toolbar.CustomToolbar;
import com.lantera.smartphonestation.feature.radiotuner.R;
import com.lantera.smartphonestation.feature.radiotuner.view.RadioTunerBandSelectorView;

public final class SpsFragmentRadioTunerMainBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final RadioTunerBandSelectorView bandSelector;
    @NonNull
    public final View divider;
    @NonNull
    public final GestureSlider gestureSlider;
    @NonNull
    public final FragmentContainerView nestedFragmentContainerView;
    /**
     * Holds a nested binding rather than a View, so the overlay's inner views are reached through
     * this object and its root through its own getRoot.
     */
    @NonNull
    public final SpsViewVolumeOverlayBinding overlay;
    @NonNull
    public final BlurShadowLayout searchListButton;
    @NonNull
    public final SpsCarouselTabGroup tabsGroup;
    @NonNull
    public final CustomToolbar toolbarView;
    /**
     * References the ViewStub itself. Once a stub is inflated it is replaced in the hierarchy, so
     * after that this field no longer points at the shown content.
     */
    @NonNull
    public final ViewStub volumeTutorial;

    /**
     * Stores the references without checks; bind is where presence is verified before
     * construction.
     */
    public SpsFragmentRadioTunerMainBinding(
        @NonNull FrameLayout rootView,
        @NonNull RadioTunerBandSelectorView bandSelector,
        @NonNull View divider,
        @NonNull GestureSlider gestureSlider,
        @NonNull FragmentContainerView nestedFragmentContainerView,
        @NonNull SpsViewVolumeOverlayBinding overlay,
        @NonNull BlurShadowLayout searchListButton,
        @NonNull SpsCarouselTabGroup tabsGroup,
        @NonNull CustomToolbar toolbarView,
        @NonNull ViewStub volumeTutorial) {
        this.rootView = rootView;
        this.bandSelector = bandSelector;
        this.divider = divider;
        this.gestureSlider = gestureSlider;
        this.nestedFragmentContainerView = nestedFragmentContainerView;
        this.overlay = overlay;
        this.searchListButton = searchListButton;
        this.tabsGroup = tabsGroup;
        this.toolbarView = toolbarView;
        this.volumeTutorial = volumeTutorial;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SpsFragmentRadioTunerMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the view detached, so no parent layout params apply.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpsFragmentRadioTunerMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is never delegated to the inflater, so the returned view is always the layout
        // root that bind expects.
        View view = inflater.inflate(R.layout.sps_fragment_radio_tuner_main, parent, false);
        // A true attachToParent with a null parent makes addView throw a NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static SpsFragmentRadioTunerMainBinding bind(@NonNull View rootView) {
        // i tracks the ID being looked up so the throw below can report it. For example, if
        // everything through searchListButton is found but tabs_group is missing, i is
        // R.id.tabs_group at the throw.
        int i = R.id.band_selector;
        RadioTunerBandSelectorView bandSelector = (RadioTunerBandSelectorView) ViewBindings.findChildViewById(rootView, i);
        if (bandSelector != null) {
            i = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, i);
            if (divider != null) {
                i = R.id.gesture_slider;
                GestureSlider gestureSlider = (GestureSlider) ViewBindings.findChildViewById(rootView, i);
                if (gestureSlider != null) {
                    i = R.id.nestedFragmentContainerView;
                    FragmentContainerView nestedFragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(rootView, i);
                    if (nestedFragmentContainerView != null) {
                        i = R.id.overlay;
                        // The overlay is first found as a plain View and only then bound, so its
                        // absence is reported under R.id.overlay like any other child.
                        View overlayView = ViewBindings.findChildViewById(rootView, i);
                        if (overlayView != null) {
                            // Runs before searchListButton is looked up, so the overlay's own
                            // binding is built even if a later child turns out to be missing.
                            SpsViewVolumeOverlayBinding overlay = SpsViewVolumeOverlayBinding.bind(overlayView);
                            i = R.id.searchListButton;
                            BlurShadowLayout searchListButton = (BlurShadowLayout) ViewBindings.findChildViewById(rootView, i);
                            if (searchListButton != null) {
                                i = R.id.tabs_group;
                                SpsCarouselTabGroup tabsGroup = (SpsCarouselTabGroup) ViewBindings.findChildViewById(rootView, i);
                                if (tabsGroup != null) {
                                    i = R.id.toolbarView;
                                    CustomToolbar toolbarView = (CustomToolbar) ViewBindings.findChildViewById(rootView, i);
                                    if (toolbarView != null) {
                                        i = R.id.volume_tutorial;
                                        ViewStub volumeTutorial = (ViewStub) ViewBindings.findChildViewById(rootView, i);
                                        if (volumeTutorial != null) {
                                            // Casts the root to FrameLayout; a layout with a
                                            // different root type raises a ClassCastException
                                            // here.
                                            return new SpsFragmentRadioTunerMainBinding((FrameLayout) rootView, bandSelector, divider, gestureSlider, nestedFragmentContainerView, overlay, searchListButton, tabsGroup, toolbarView, volumeTutorial);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the name comes from the ID left in i.
        String strMissingResourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(strMissingResourceName));
    }
}
