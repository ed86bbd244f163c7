/*
 * Typed access to the views of the VIN authorization layout: a back button, two
 * AppCompatImageViews, a title, and several instruction and status texts. Each inflate overload
 * ends in ViewDataBinding.inflateInternal with R.layout.fragment_authorize_vin; those without a
 * component argument use DataBindingUtil.getDefaultComponent(). The bind overloads wrap a root
 * view that is already inflated. A subclass supplies the nine views in the constructor's order,
 * and they are stored in final fields.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedButton;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class FragmentAuthorizeVinBinding extends ViewDataBinding {

    @NonNull
    public final LocalizedButton backBtn;

    /**
     * bioLoginBrandIv and biometricIv share the same type, so only the slot the subclass passes
     * decides which view each field holds.
     */
    @NonNull
    public final AppCompatImageView bioLoginBrandIv;

    @NonNull
    public final LocalizedTextView bioLoginTitleTv;

    @NonNull
    public final AppCompatImageView biometricIv;

    @NonNull
    public final LocalizedTextView tvActivationConfirmation;

    /**
     * Keeps the field name tvInstructionTittle as written, so callers must use that spelling.
     */
    @NonNull
    public final LocalizedTextView tvInstructionTittle;

    @NonNull
    public final LocalizedTextView tvOpenTheActivate;

    @NonNull
    public final LocalizedTextView tvStartTheVehicle;

    /**
     * tvWaitingForAuthorization is one of six LocalizedTextView fields: bioLoginTitleTv and the
     * five tv fields.
     */
    @NonNull
    public final LocalizedTextView tvWaitingForAuthorization;

    /**
     * Argument order matters: six of the nine views are LocalizedTextView, so a reordered call
     * compiles but attaches a field to the wrong text view.
     */
    public FragmentAuthorizeVinBinding(Object _bindingComponent, View _root, int _localFieldCount, LocalizedButton backBtn,
                                          AppCompatImageView bioLoginBrandIv, LocalizedTextView bioLoginTitleTv,
                                          AppCompatImageView biometricIv, LocalizedTextView tvActivationConfirmation,
                                          LocalizedTextView tvInstructionTittle, LocalizedTextView tvOpenTheActivate,
                                          LocalizedTextView tvStartTheVehicle, LocalizedTextView tvWaitingForAuthorization) {
        // _localFieldCount is the number of observed fields the parent tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.backBtn = backBtn;
        this.bioLoginBrandIv = bioLoginBrandIv;
        this.bioLoginTitleTv = bioLoginTitleTv;
        this.biometricIv = biometricIv;
        this.tvActivationConfirmation = tvActivationConfirmation;
        this.tvInstructionTittle = tvInstructionTittle;
        this.tvOpenTheActivate = tvOpenTheActivate;
        this.tvStartTheVehicle = tvStartTheVehicle;
        this.tvWaitingForAuthorization = tvWaitingForAuthorization;
    }

    @NonNull
    public static FragmentAuthorizeVinBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component through, so this matches the four-argument overload called
        // with DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentAuthorizeVinBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup root, boolean attachToRoot,
                                                      @Nullable Object component) {
        // With attachToRoot true, the view is added to root; with false, root only supplies layout
        // params, and a null root gives none.
        return ViewDataBinding.<FragmentAuthorizeVinBinding>inflateInternal(inflater, R.layout.fragment_authorize_vin, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentAuthorizeVinBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentAuthorizeVinBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable Object component) {
        // The root is null and attachToRoot is false, so the caller must add the returned view to
        // a parent.
        return ViewDataBinding.<FragmentAuthorizeVinBinding>inflateInternal(inflater, R.layout.fragment_authorize_vin, null, false, component);
    }
    public static FragmentAuthorizeVinBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentAuthorizeVinBinding bind(@NonNull View view,
                                                   @Nullable Object component) {
        // The view is expected to be the root of this layout, and the cast assumes its binding is
        // of this type.
        return (FragmentAuthorizeVinBinding)bind(component, view, R.layout.fragment_authorize_vin);
    }
}
