/*
 * View binding for one radio player tab layout, with required and optional views. bind throws a
 * NullPointerException naming the first absent required view among add_to_favorite, buttons,
 * radio_name and radio_on_air, checked in that order. The barriers, radio_info, radioitem, trame
 * and viewpager are looked up without checks and stored as null when missing. The included layouts
 * buttons and radioitem are wrapped in their own bindings, radioitem only when present. inflate
 * uses the parent for layout parameters, attaches by hand and then binds.
 */
package com.lantera.smartphonestation.feature.radioplayerweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.card.MaterialCardView;
import com.lantera.smartphonestation.core.databinding.SpsViewPlayerButtonsBinding;
import com.lantera.smartphonestation.core.view.widgets.CustomTextView;
import com.lantera.smartphonestation.feature.radioplayerweb.R;

public final class SpsFragmentRadioPlayerTabBinding implements ViewBinding {

    @NonNull
    public final MaterialCardView addToFavorite;

    /**
     * Typed as plain View, unlike the three Barrier fields, and null when the layout has no
     * R.id.barrier view.
     */
    @Nullable
    public final View barrier;

    @Nullable
    public final Barrier barrier1;

    @Nullable
    public final Barrier barrier2;

    @Nullable
    public final Barrier barrier3;

    @NonNull
    public final SpsViewPlayerButtonsBinding buttons;

    @Nullable
    public final LinearLayout radioInfo;

    @NonNull
    public final CustomTextView radioName;

    @NonNull
    public final CustomTextView radioOnAir;

    /**
     * Binding of the included carousel item, or null when no R.id.radioitem view exists, so
     * callers must check before use.
     */
    @Nullable
    public final SpsViewRadioPlayerCarouselItemBinding radioitem;

    @NonNull
    public final ConstraintLayout rootView;

    @Nullable
    public final ImageView trame;

    @Nullable
    public final ViewPager2 viewpager;

    public SpsFragmentRadioPlayerTabBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialCardView addToFavorite, @Nullable View barrier, @Nullable Barrier barrier1, @Nullable Barrier barrier2, @Nullable Barrier barrier3, @NonNull SpsViewPlayerButtonsBinding buttons, @Nullable LinearLayout radioInfo, @NonNull CustomTextView radioName, @NonNull CustomTextView radioOnAir, @Nullable SpsViewRadioPlayerCarouselItemBinding radioitem, @Nullable ImageView trame, @Nullable ViewPager2 viewpager) {
        this.rootView = rootView;
        this.addToFavorite = addToFavorite;
        this.barrier = barrier;
        this.barrier1 = barrier1;
        this.barrier2 = barrier2;
        this.barrier3 = barrier3;
        this.buttons = buttons;
        this.radioInfo = radioInfo;
        this.radioName = radioName;
        this.radioOnAir = radioOnAir;
        this.radioitem = radioitem;
        this.trame = trame;
        this.viewpager = viewpager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SpsFragmentRadioPlayerTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpsFragmentRadioPlayerTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters here; attaching happens below so that bind
        // gets this layout's root.
        View root = inflater.inflate(R.layout.sps_fragment_radio_player_tab, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpsFragmentRadioPlayerTabBinding bind(@NonNull View rootView) {
        SpsViewRadioPlayerCarouselItemBinding radioitemBinding;
        // id is reassigned only before required lookups, so the error below always names a
        // required view; optional lookups pass their IDs directly and never touch it.
        int id = R.id.add_to_favorite;
        MaterialCardView addToFavorite = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
        if (addToFavorite != null) {
            // Optional lookups: a null result is kept and the binding still succeeds.
            View barrier = ViewBindings.findChildViewById(rootView, R.id.barrier);
            Barrier barrier1 = (Barrier) ViewBindings.findChildViewById(rootView, R.id.barrier1);
            Barrier barrier2 = (Barrier) ViewBindings.findChildViewById(rootView, R.id.barrier2);
            Barrier barrier3 = (Barrier) ViewBindings.findChildViewById(rootView, R.id.barrier3);
            id = R.id.buttons;
            View buttons = ViewBindings.findChildViewById(rootView, id);
            if (buttons != null) {
                // The buttons view is required and is bound as its own included layout before the
                // text views are checked.
                SpsViewPlayerButtonsBinding buttonsBinding = SpsViewPlayerButtonsBinding.bind(buttons);
                LinearLayout radioInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.radio_info);
                id = R.id.radio_name;
                CustomTextView radioName = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
                if (radioName != null) {
                    id = R.id.radio_on_air;
                    CustomTextView radioOnAir = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
                    if (radioOnAir != null) {
                        // The nested binding is created only for a found view, so radioitemBinding
                        // stays null instead of binding a null root.
                        View radioitem = ViewBindings.findChildViewById(rootView, R.id.radioitem);
                        if (radioitem != null) {
                            radioitemBinding = SpsViewRadioPlayerCarouselItemBinding.bind(radioitem);
                        } else {
                            radioitemBinding = null;
                        }
                        ImageView trame = (ImageView) ViewBindings.findChildViewById(rootView, R.id.trame);
                        ViewPager2 viewpager = (ViewPager2) ViewBindings.findChildViewById(rootView, R.id.viewpager);
                        // Reached once all four required views exist; the root cast requires a
                        // ConstraintLayout root.
                        return new SpsFragmentRadioPlayerTabBinding((ConstraintLayout) rootView, addToFavorite, barrier, barrier1, barrier2, barrier3, buttonsBinding, radioInfo, radioName, radioOnAir, radioitemBinding, trame, viewpager);
                    }
                }
            }
        }
        // For example, if add_to_favorite and buttons exist but radio_name does not, id is
        // R.id.radio_name here and the message names it.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
