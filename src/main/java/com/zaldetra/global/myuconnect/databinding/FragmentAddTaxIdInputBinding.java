/*
 * Gives typed access to the five id-bearing views of the fragment_add_tax_id_input layout: a next
 * button, an edit field, a text input layout, and title and subtitle texts. Callers get it through
 * inflate, which builds a new view tree, or bind, which wraps an existing one. Both go through the
 * Data Binding library and return the concrete subclass it creates. Fields are final and set only
 * in the constructor.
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
import com.zaldetra.global.myuconnect.view.LocalizedEditText;
import com.zaldetra.global.myuconnect.view.LocalizedTextInputLayout;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class FragmentAddTaxIdInputBinding extends ViewDataBinding {
  @NonNull
  public final LocalizedButton nextBtn;

  @NonNull
  public final LocalizedEditText taxIdEdit;

  @NonNull
  public final LocalizedTextInputLayout taxIdInputLayout;

  @NonNull
  public final LocalizedTextView taxSubtitleTv;

  @NonNull
  public final LocalizedTextView taxTitleTv;

  /**
   * Takes views in alphabetical field order; taxSubtitleTv and taxTitleTv share a type and sit
   * side by side, so swapping them would compile unnoticed.
   */
  public FragmentAddTaxIdInputBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LocalizedButton nextBtn, LocalizedEditText taxIdEdit,
      LocalizedTextInputLayout taxIdInputLayout, LocalizedTextView taxSubtitleTv,
      LocalizedTextView taxTitleTv) {
    // The local field count sizes the base class's table of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.nextBtn = nextBtn;
    this.taxIdEdit = taxIdEdit;
    this.taxIdInputLayout = taxIdInputLayout;
    this.taxSubtitleTv = taxSubtitleTv;
    this.taxTitleTv = taxTitleTv;
  }

  @NonNull
  public static FragmentAddTaxIdInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAddTaxIdInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies LayoutParams for the inflated root; with attachToRoot true the new tree is
    // also added to root.
    return ViewDataBinding.<FragmentAddTaxIdInputBinding>inflateInternal(inflater, R.layout.fragment_add_tax_id_input, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAddTaxIdInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate, equivalent to passing a null root and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAddTaxIdInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAddTaxIdInputBinding>inflateInternal(inflater, R.layout.fragment_add_tax_id_input, null, false, component);
  }

  public static FragmentAddTaxIdInputBinding bind(@NonNull View view) {
    // Reuses a tree already inflated from fragment_add_tax_id_input instead of creating views.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAddTaxIdInputBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library returning this layout's subtype for that layout id.
    return (FragmentAddTaxIdInputBinding)bind(component, view, R.layout.fragment_add_tax_id_input);
  }
}
