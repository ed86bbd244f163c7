/*
 * Typed access to the views of the VIN options layout: three Guidelines, two spacer Views, a
 * header and instruction texts, a vehicle image, explanatory "where to find" texts, and two
 * buttons for manual entry or scanning. A subclass passes the twelve views to the constructor,
 * which stores them in final fields. The inflate overloads all reach
 * ViewDataBinding.inflateInternal with R.layout.fragment_add_vin_options; the ones without a
 * component use DataBindingUtil.getDefaultComponent(). The bind overloads wrap a root view that is
 * already inflated.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedButton;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class FragmentAddVinOptionsBinding extends ViewDataBinding {

    @NonNull
    public final Guideline endTextGuideline;

    @NonNull
    public final LocalizedButton enterVinManuallyButton;

    /**
     * Typed as a plain View, so only base View methods are available on it without a cast; the
     * same holds for secondSpacing.
     */
    @NonNull
    public final View firstSpacing;

    @NonNull
    public final LocalizedTextView headerVinMessage;

    /**
     * enterVinManuallyButton and scanVinButton are both LocalizedButton, so callers tell them
     * apart by field, not by type.
     */
    @NonNull
    public final LocalizedButton scanVinButton;

    @NonNull
    public final View secondSpacing;

    @NonNull
    public final Guideline startTextGuideline;

    @NonNull
    public final Guideline topTextStartGuideline;

    @NonNull
    public final AppCompatImageView vehicleImagePlaceholder;

    @NonNull
    public final LocalizedTextView vinEnterInstruction;

    @NonNull
    public final LocalizedTextView whereFindVin;

    @NonNull
    public final LocalizedTextView whereFindVinInstruction;

    /**
     * The views must arrive in this order. Several share a type (three Guidelines, four
     * LocalizedTextViews, two buttons), so a swapped argument would compile and then bind the
     * wrong view to a field.
     */
    public FragmentAddVinOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount, Guideline endTextGuideline,
                                           LocalizedButton enterVinManuallyButton, View firstSpacing, LocalizedTextView headerVinMessage,
                                           LocalizedButton scanVinButton, View secondSpacing, Guideline startTextGuideline,
                                           Guideline topTextStartGuideline, AppCompatImageView vehicleImagePlaceholder,
                                           LocalizedTextView vinEnterInstruction, LocalizedTextView whereFindVin,
                                           LocalizedTextView whereFindVinInstruction) {
        // _localFieldCount is the number of observed fields the parent tracks; the subclass passes
        // 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.endTextGuideline = endTextGuideline;
        this.enterVinManuallyButton = enterVinManuallyButton;
        this.firstSpacing = firstSpacing;
        this.headerVinMessage = headerVinMessage;
        this.scanVinButton = scanVinButton;
        this.secondSpacing = secondSpacing;
        this.startTextGuideline = startTextGuideline;
        this.topTextStartGuideline = topTextStartGuideline;
        this.vehicleImagePlaceholder = vehicleImagePlaceholder;
        this.vinEnterInstruction = vinEnterInstruction;
        this.whereFindVin = whereFindVin;
        this.whereFindVinInstruction = whereFindVinInstruction;
    }

    @NonNull
    public static FragmentAddVinOptionsBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, so this call and the deprecated four-argument
        // overload build the same binding.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentAddVinOptionsBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup root, boolean attachToRoot,
                                                       @Nullable Object component) {
        // attachToRoot decides whether the view is added to root or only takes layout params from
        // it.
        return ViewDataBinding.<FragmentAddVinOptionsBinding>inflateInternal(inflater, R.layout.fragment_add_vin_options, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentAddVinOptionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentAddVinOptionsBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable Object component) {
        // The view is created with no parent and no parent layout params.
        return ViewDataBinding.<FragmentAddVinOptionsBinding>inflateInternal(inflater, R.layout.fragment_add_vin_options, null, false, component);
    }
    public static FragmentAddVinOptionsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentAddVinOptionsBinding bind(@NonNull View view,
                                                    @Nullable Object component) {
        // The cast assumes view is the root of this layout and that its binding is of this type.
        return (FragmentAddVinOptionsBinding)bind(component, view, R.layout.fragment_add_vin_options);
    }
}
