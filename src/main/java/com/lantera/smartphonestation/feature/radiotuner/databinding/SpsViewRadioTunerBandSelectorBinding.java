/*
 * Gives typed access to the views of the radio tuner band selector layout: the switch button card,
 * the current band label, its containing layout and the signal strength image. inflate builds the
 * layout and passes it to bind. bind looks up the four children in a fixed order and returns the
 * binding only when all are found. Otherwise it throws and names the first ID that failed.
 */
package com.lantera.smartphonestation.feature.radiotuner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.lantera.smartphonestation.feature.radiotuner.R;

public final class SpsViewRadioTunerBandSelectorBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final MaterialCardView bandSwitchButton;
    @NonNull
    public final TextView currentBandLabel;
    @NonNull
    public final LinearLayout currentBandLayout;
    @NonNull
    public final ImageView signalStrength;

    /**
     * Only assigns the references; nothing here checks them, so direct callers must supply views
     * that already exist.
     */
    public SpsViewRadioTunerBandSelectorBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull MaterialCardView bandSwitchButton,
        @NonNull TextView currentBandLabel,
        @NonNull LinearLayout currentBandLayout,
        @NonNull ImageView signalStrength) {
        this.rootView = rootView;
        this.bandSwitchButton = bandSwitchButton;
        this.currentBandLabel = currentBandLabel;
        this.currentBandLayout = currentBandLayout;
        this.signalStrength = signalStrength;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the ConstraintLayout passed to bind as the layout root.
        return rootView;
    }

    @NonNull
    public static SpsViewRadioTunerBandSelectorBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the view is created detached and without parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpsViewRadioTunerBandSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach, so bind always gets the layout root rather than
        // the parent; attaching happens through addView below.
        View view = inflater.inflate(R.layout.sps_view_radio_tuner_band_selector, parent, false);
        // With attachToParent true, a null parent makes addView throw a NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static SpsViewRadioTunerBandSelectorBinding bind(@NonNull View rootView) {
        // i always holds the ID being searched so the error can name it. For example, if
        // bandSwitchButton and currentBandLabel are found but currentBandLayout is missing, i is
        // R.id.currentBandLayout at the throw.
        int i = R.id.bandSwitchButton;
        MaterialCardView bandSwitchButton = (MaterialCardView) ViewBindings.findChildViewById(rootView, i);
        if (bandSwitchButton != null) {
            i = R.id.currentBandLabel;
            TextView currentBandLabel = (TextView) ViewBindings.findChildViewById(rootView, i);
            if (currentBandLabel != null) {
                i = R.id.currentBandLayout;
                LinearLayout currentBandLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                if (currentBandLayout != null) {
                    i = R.id.signalStrength;
                    ImageView signalStrength = (ImageView) ViewBindings.findChildViewById(rootView, i);
                    if (signalStrength != null) {
                        // Casts the root to ConstraintLayout; a different root type throws a
                        // ClassCastException.
                        return new SpsViewRadioTunerBandSelectorBinding((ConstraintLayout) rootView, bandSwitchButton, currentBandLabel, currentBandLayout, signalStrength);
                    }
                }
            }
        }
        // Runs only after a lookup returned null and reports the resource name of the ID left in
        // i.
        String strMissingResourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(strMissingResourceName));
    }
}
