/*
 * Wraps the material_spinner layout as a binding that holds an AutoCompleteTextView and the
 * Material TextInputLayout around it. The inflate overloads without a component fetch
 * DataBindingUtil's default component and delegate. All inflation then ends in
 * ViewDataBinding.inflateInternal with this layout id, while bind resolves an existing view
 * through ViewDataBinding.bind with the same id. The view references are set once in the
 * constructor and never reassigned.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.google.android.material.textfield.TextInputLayout;

public abstract class MaterialSpinnerBinding extends ViewDataBinding {
  @NonNull
  public final AutoCompleteTextView materialSpinnerAutoCompleteTextView;

  /**
   * MaterialSpinnerBindingImpl fills this field from bindings[0], so it is the layout's root.
   */
  @NonNull
  public final TextInputLayout materialSpinnerTextInputLayout;

  /**
   * Takes the text view first and the layout second. Their types differ, so a swapped call does
   * not compile.
   */
  public MaterialSpinnerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoCompleteTextView materialSpinnerAutoCompleteTextView,
      TextInputLayout materialSpinnerTextInputLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.materialSpinnerAutoCompleteTextView = materialSpinnerAutoCompleteTextView;
    this.materialSpinnerTextInputLayout = materialSpinnerTextInputLayout;
  }

  @NonNull
  public static MaterialSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MaterialSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root is used only to produce layout params for the inflated
    // view.
    return ViewDataBinding.<MaterialSpinnerBinding>inflateInternal(inflater, R.layout.material_spinner, root, attachToRoot, component);
  }

  @NonNull
  public static MaterialSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MaterialSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached root with no parent, so the caller must attach it and give it layout
    // params.
    return ViewDataBinding.<MaterialSpinnerBinding>inflateInternal(inflater, R.layout.material_spinner, null, false, component);
  }

  public static MaterialSpinnerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MaterialSpinnerBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for views inflated from material_spinner, because bind looks them up by that
    // layout id.
    return (MaterialSpinnerBinding)bind(component, view, R.layout.material_spinner);
  }
}
