/*
 * Holds the four id-bearing views of the fragment_add_tax_id_entry_point layout, two
 * LocalizedButtons and two LocalizedTextViews, as final fields. Its inflate and bind factories get
 * a binding for that layout through the Data Binding library; inflate builds a new view tree,
 * while bind wraps an existing one. The constructor only stores the views the subclass passes in.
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
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class FragmentAddTaxIdEntryPointBinding extends ViewDataBinding {
  @NonNull
  public final LocalizedButton enterCnpjBtn;

  @NonNull
  public final LocalizedButton enterCpfBtn;

  @NonNull
  public final LocalizedTextView taxIdSubtitleTv;

  @NonNull
  public final LocalizedTextView taxIdTitleTv;

  /**
   * Parameters are in alphabetical field order, so enterCnpjBtn comes first although its id sits
   * in slot 4 of the subclass; argument position, not type, decides which button lands in which
   * field.
   */
  public FragmentAddTaxIdEntryPointBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LocalizedButton enterCnpjBtn, LocalizedButton enterCpfBtn,
      LocalizedTextView taxIdSubtitleTv, LocalizedTextView taxIdTitleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.enterCnpjBtn = enterCnpjBtn;
    this.enterCpfBtn = enterCpfBtn;
    this.taxIdSubtitleTv = taxIdSubtitleTv;
    this.taxIdTitleTv = taxIdTitleTv;
  }

  @NonNull
  public static FragmentAddTaxIdEntryPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAddTaxIdEntryPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAddTaxIdEntryPointBinding>inflateInternal(inflater, R.layout.fragment_add_tax_id_entry_point, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAddTaxIdEntryPointBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, leaving the caller to add the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAddTaxIdEntryPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAddTaxIdEntryPointBinding>inflateInternal(inflater, R.layout.fragment_add_tax_id_entry_point, null, false, component);
  }

  public static FragmentAddTaxIdEntryPointBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAddTaxIdEntryPointBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view is the root of fragment_add_tax_id_entry_point.
    return (FragmentAddTaxIdEntryPointBinding)bind(component, view, R.layout.fragment_add_tax_id_entry_point);
  }
}
