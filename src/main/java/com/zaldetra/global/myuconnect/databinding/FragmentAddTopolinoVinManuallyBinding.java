/*
 * Typed access to the views of the layout for entering a VIN by hand: a title, a subtitle, a
 * TextInputOtpView inside a LocalizedTextInputLayout, and a next button. Each inflate overload
 * ends in ViewDataBinding.inflateInternal with R.layout.fragment_add_topolino_vin_manually, using
 * the default binding component when the caller gives none. The bind overloads wrap a view that is
 * already inflated instead. A subclass such as FragmentAddTopolinoVinManuallyBindingImpl finds the
 * views and passes them to the constructor, which stores them in these final fields.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedButton;
import com.zaldetra.global.myuconnect.view.LocalizedTextInputLayout;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;
import com.zaldetra.global.myuconnect.view.textinputotpview.TextInputOtpView;

public abstract class FragmentAddTopolinoVinManuallyBinding extends ViewDataBinding {

    @NonNull
    public final LocalizedButton nextBtn;

    @NonNull
    public final LocalizedTextView subtitleTv;

    @NonNull
    public final LocalizedTextView titleTv;

    /**
     * This is a TextInputOtpView, not an EditText, so callers reading or writing the VIN use that
     * view's own API.
     */
    @NonNull
    public final TextInputOtpView vinEditText;

    @NonNull
    public final LocalizedTextInputLayout vinTextInputLayout;

    /**
     * The argument order is fixed, and the subclass casts its slots to match it. subtitleTv and
     * titleTv are both LocalizedTextView, so swapping their slots would still compile but would
     * attach each field to the other view.
     */
    public FragmentAddTopolinoVinManuallyBinding(Object _bindingComponent, View _root, int _localFieldCount, LocalizedButton nextBtn,
                                                    LocalizedTextView subtitleTv, LocalizedTextView titleTv, TextInputOtpView vinEditText,
                                                    LocalizedTextInputLayout vinTextInputLayout) {
        // _localFieldCount is the number of observed fields the parent tracks; the subclass passes
        // 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.nextBtn = nextBtn;
        this.subtitleTv = subtitleTv;
        this.titleTv = titleTv;
        this.vinEditText = vinEditText;
        this.vinTextInputLayout = vinTextInputLayout;
    }

    @NonNull
    public static FragmentAddTopolinoVinManuallyBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup root,
                                                                boolean attachToRoot) {
        // When attachToRoot is true, the new view is added to root; when it is false, root only
        // supplies layout params, and a null root gives none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentAddTopolinoVinManuallyBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup root,
                                                                boolean attachToRoot,
                                                                @Nullable Object component) {
        // The component is passed through unchanged as an Object, and inflateInternal's result is
        // returned as this binding type.
        return ViewDataBinding.<FragmentAddTopolinoVinManuallyBinding>inflateInternal(inflater, R.layout.fragment_add_topolino_vin_manually, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentAddTopolinoVinManuallyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentAddTopolinoVinManuallyBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable Object component) {
        // The root is null and attachToRoot is false, so the view has no parent or parent layout
        // params until the caller adds it.
        return ViewDataBinding.<FragmentAddTopolinoVinManuallyBinding>inflateInternal(inflater, R.layout.fragment_add_topolino_vin_manually, null, false, component);
    }
    public static FragmentAddTopolinoVinManuallyBinding bind(@NonNull View view) {
        // Uses the default component, so this overload behaves the same as calling bind(view,
        // DataBindingUtil.getDefaultComponent()).
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentAddTopolinoVinManuallyBinding bind(@NonNull View view,
                                                             @Nullable Object component) {
        // The view is expected to be the root of this layout; the cast assumes the binding found
        // for it is of this type.
        return (FragmentAddTopolinoVinManuallyBinding)bind(component, view, R.layout.fragment_add_topolino_vin_manually);
    }
}
