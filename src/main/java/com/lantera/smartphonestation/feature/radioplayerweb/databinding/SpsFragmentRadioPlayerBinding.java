/*
 * View binding for the radio player fragment layout: it inflates that layout, looks up eight
 * required child views and exposes them as non-null fields along with the root FrameLayout. bind
 * checks the views in a fixed order and stops at the first one that is absent, throwing a
 * NullPointerException that names its resource. The overlay view is wrapped in its own
 * SpsViewVolumeOverlayBinding. Both inflate methods go through bind, so a layout lacking any of
 * these views fails at inflation time.
 */
package com.lantera.smartphonestation.feature.radioplayerweb.databinding;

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
import com.lantera.smartphonestation.feature.radioplayerweb.R;

public final class SpsFragmentRadioPlayerBinding implements ViewBinding {

    @NonNull
    public final View divider;

    @NonNull
    public final GestureSlider gestureSlider;

    @NonNull
    public final FragmentContainerView nestedFragmentContainerView;

    /**
     * Wraps the view found under R.id.overlay through SpsViewVolumeOverlayBinding.bind rather than
     * holding the raw view.
     */
    @NonNull
    public final SpsViewVolumeOverlayBinding overlay;

    @NonNull
    public final BlurShadowLayout searchListButton;

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final SpsCarouselTabGroup tabsGroup;

    @NonNull
    public final CustomToolbar toolbarView;

    /**
     * Refers to the stub object found at bind time, not to any layout the stub may later inflate.
     */
    @NonNull
    public final ViewStub volumeTutorial;

    public SpsFragmentRadioPlayerBinding(@NonNull FrameLayout rootView, @NonNull View divider, @NonNull GestureSlider gestureSlider, @NonNull FragmentContainerView nestedFragmentContainerView, @NonNull SpsViewVolumeOverlayBinding overlay, @NonNull BlurShadowLayout searchListButton, @NonNull SpsCarouselTabGroup tabsGroup, @NonNull CustomToolbar toolbarView, @NonNull ViewStub volumeTutorial) {
        this.rootView = rootView;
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
        return this.rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout parameters from a container.
     */
    @NonNull
    public static SpsFragmentRadioPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpsFragmentRadioPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while never attaching lets the inflater build the root's layout
        // parameters from that parent. Attaching is then done by hand, so bind receives the
        // layout's own root rather than the parent, which an attaching inflate would return.
        View root = inflater.inflate(R.layout.sps_fragment_radio_player, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpsFragmentRadioPlayerBinding bind(@NonNull View rootView) {
        // id always holds the ID being checked, so when a lookup returns null the throw below
        // reports exactly that view. For example, if divider and gesture_slider are found but
        // nestedFragmentContainerView is not, the message names nestedFragmentContainerView.
        int id = R.id.divider;
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider != null) {
            id = R.id.gesture_slider;
            GestureSlider gestureSlider = (GestureSlider) ViewBindings.findChildViewById(rootView, id);
            if (gestureSlider != null) {
                id = R.id.nestedFragmentContainerView;
                FragmentContainerView nestedFragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
                if (nestedFragmentContainerView != null) {
                    id = R.id.overlay;
                    View overlay = ViewBindings.findChildViewById(rootView, id);
                    if (overlay != null) {
                        // The nested overlay binding is created before the later views are
                        // checked, so any exception from it propagates from here, before
                        // searchListButton is looked up.
                        SpsViewVolumeOverlayBinding overlayBinding = SpsViewVolumeOverlayBinding.bind(overlay);
                        id = R.id.searchListButton;
                        BlurShadowLayout searchListButton = (BlurShadowLayout) ViewBindings.findChildViewById(rootView, id);
                        if (searchListButton != null) {
                            id = R.id.tabs_group;
                            SpsCarouselTabGroup tabsGroup = (SpsCarouselTabGroup) ViewBindings.findChildViewById(rootView, id);
                            if (tabsGroup != null) {
                                id = R.id.toolbarView;
                                CustomToolbar toolbarView = (CustomToolbar) ViewBindings.findChildViewById(rootView, id);
                                if (toolbarView != null) {
                                    id = R.id.volume_tutorial;
                                    ViewStub volumeTutorial = (ViewStub) ViewBindings.findChildViewById(rootView, id);
                                    if (volumeTutorial != null) {
                                        // The root is cast to FrameLayout, so a root of another
                                        // type throws ClassCastException even after every child
                                        // was found.
                                        return new SpsFragmentRadioPlayerBinding((FrameLayout) rootView, divider, gestureSlider, nestedFragmentContainerView, overlayBinding, searchListButton, tabsGroup, toolbarView, volumeTutorial);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup; getResourceName turns the integer ID into its full
        // resource name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
