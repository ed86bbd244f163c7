/*
 * Gives typed access to the two children of the radio tuner band button layout, a label and a
 * signal strength image. inflate builds the layout and passes it to bind. bind finds both children
 * by ID and returns the binding, or throws naming the first missing ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantera.smartphonestation.feature.radiotuner.R;

public final class SpsViewItemRadioTunerBandButtonBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final TextView label;
    @NonNull
    public final ImageView signalStrength;

    public SpsViewItemRadioTunerBandButtonBinding(
        @NonNull LinearLayout rootView,
        @NonNull TextView label,
        @NonNull ImageView signalStrength) {
        this.rootView = rootView;
        this.label = label;
        this.signalStrength = signalStrength;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SpsViewItemRadioTunerBandButtonBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the inflated view detached and without parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpsViewItemRadioTunerBandButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done with addView below rather than by the inflater, so bind always
        // receives the layout root; a true flag with a null parent throws a NullPointerException.
        View view = inflater.inflate(R.layout.sps_view_item_radio_tuner_band_button, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static SpsViewItemRadioTunerBandButtonBinding bind(@NonNull View rootView) {
        // i keeps the ID under lookup. If label is found but signalStrength is missing, i is
        // R.id.signalStrength when the throw below runs.
        int i = R.id.label;
        TextView label = (TextView) ViewBindings.findChildViewById(rootView, i);
        if (label != null) {
            i = R.id.signalStrength;
            ImageView signalStrength = (ImageView) ViewBindings.findChildViewById(rootView, i);
            if (signalStrength != null) {
                // The root must be a LinearLayout or this cast throws a ClassCastException.
                return new SpsViewItemRadioTunerBandButtonBinding((LinearLayout) rootView, label, signalStrength);
            }
        }
        // The missing ID is turned into its resource name for the exception message.
        String strMissingResourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(strMissingResourceName));
    }
}
