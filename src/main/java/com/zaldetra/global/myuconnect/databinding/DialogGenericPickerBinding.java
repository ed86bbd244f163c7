/*
 * Typed access to the one NumberPicker in the generic picker dialog layout. The static inflate and
 * bind entry points pass R.layout.dialog_generic_picker to ViewDataBinding, which builds the
 * concrete subclass that supplies the picker.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;

/**
 * Abstract, so instances come only from inflate or bind.
 */
public abstract class DialogGenericPickerBinding extends ViewDataBinding {
    @NonNull
    public final NumberPicker picker;
    public DialogGenericPickerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , NumberPicker picker
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.picker = picker;
    }
    @NonNull
    public static DialogGenericPickerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Goes through the deprecated four-argument form with the default component, which may be
        // null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogGenericPickerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the inflated view is added to root as well.
        return ViewDataBinding.<DialogGenericPickerBinding>inflateInternal(inflater, R.layout.dialog_generic_picker, root, attachToRoot, component);
    }
    @NonNull
    public static DialogGenericPickerBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent and does not attach, so the caller places the view and sets its
        // layout params.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogGenericPickerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DialogGenericPickerBinding>inflateInternal(inflater, R.layout.dialog_generic_picker, null, false, component);
    }
    public static DialogGenericPickerBinding bind(@NonNull android.view.View view) {
        // Binds a view already inflated from dialog_generic_picker.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogGenericPickerBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The cast assumes view is the root of a dialog_generic_picker inflation.
        return (DialogGenericPickerBinding)bind(component, view, R.layout.dialog_generic_picker);
    }
}
