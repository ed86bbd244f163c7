/*
 * Wraps the material_textinput layout as a binding with typed references to a TextInputEditText
 * and its TextInputLayout. The inflate overloads without a component first look up
 * DataBindingUtil's default component. All of them reach ViewDataBinding.inflateInternal with this
 * layout id, and bind goes through ViewDataBinding.bind with the same id. A subclass passes both
 * views through the constructor, and they stay fixed after that.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class MaterialTextinputBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText materialTextinputTextInputEditText;

  @NonNull
  public final TextInputLayout materialTextinputTextInputLayout;

  /**
   * Expects the edit text first and its layout second. The types differ, so a swapped order is a
   * compile error.
   */
  public MaterialTextinputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText materialTextinputTextInputEditText,
      TextInputLayout materialTextinputTextInputLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.materialTextinputTextInputEditText = materialTextinputTextInputEditText;
    this.materialTextinputTextInputLayout = materialTextinputTextInputLayout;
  }

  @NonNull
  public static MaterialTextinputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component, so the result matches the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MaterialTextinputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true, the inflated view is added to root. If false, root only supplies
    // layout params.
    return ViewDataBinding.<MaterialTextinputBinding>inflateInternal(inflater, R.layout.material_textinput, root, attachToRoot, component);
  }

  @NonNull
  public static MaterialTextinputBinding inflate(@NonNull LayoutInflater inflater) {
    // Fills in the default component and forwards to the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MaterialTextinputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root's layout_* attributes are not applied until the caller
    // attaches it.
    return ViewDataBinding.<MaterialTextinputBinding>inflateInternal(inflater, R.layout.material_textinput, null, false, component);
  }

  public static MaterialTextinputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MaterialTextinputBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from material_textinput, since bind looks
    // it up by that id.
    return (MaterialTextinputBinding)bind(component, view, R.layout.material_textinput);
  }
}
