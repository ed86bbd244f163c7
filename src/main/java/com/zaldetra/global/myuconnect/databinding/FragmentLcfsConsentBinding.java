/*
 * Exposes the seven views of fragment_lcfs_consent as typed final fields: a title, a scrolling
 * description, an accept and decline radio pair inside a group, and a next button. Static
 * factories either inflate that layout or bind to an existing view of it. Factories without a
 * component argument pick up DataBindingUtil.getDefaultComponent() and forward to the overloads
 * that call ViewDataBinding with R.layout.fragment_lcfs_consent.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedButton;
import com.zaldetra.global.myuconnect.view.LocalizedRadioButton;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class FragmentLcfsConsentBinding extends ViewDataBinding {
  @NonNull
  public final LocalizedButton btnNext;

  @NonNull
  public final NestedScrollView contentScroll;

  @NonNull
  public final LocalizedTextView description;

  /**
   * Accept and decline are separate fields, and which one is checked must be read from the views,
   * since nothing here tracks it.
   */
  @NonNull
  public final LocalizedRadioButton radioButtonAccept;

  @NonNull
  public final LocalizedRadioButton radioButtonDecline;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final LocalizedTextView titleText;

  /**
   * Stores the references unchanged. The subclass passes 0 as _localFieldCount because this layout
   * has no observable fields.
   */
  public FragmentLcfsConsentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LocalizedButton btnNext, NestedScrollView contentScroll, LocalizedTextView description,
      LocalizedRadioButton radioButtonAccept, LocalizedRadioButton radioButtonDecline,
      RadioGroup radioGroup, LocalizedTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.contentScroll = contentScroll;
    this.description = description;
    this.radioButtonAccept = radioButtonAccept;
    this.radioButtonDecline = radioButtonDecline;
    this.radioGroup = radioGroup;
    this.titleText = titleText;
  }

  /**
   * attachToRoot decides whether the inflated tree is added to root or whether root only supplies
   * layout parameters.
   */
  @NonNull
  public static FragmentLcfsConsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLcfsConsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_lcfs_consent, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLcfsConsentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLcfsConsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_lcfs_consent, null, false, component);
  }

  /**
   * Expects a view inflated from fragment_lcfs_consent, since the binding is looked up by that
   * layout id and cast to this type.
   */
  public static FragmentLcfsConsentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLcfsConsentBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentLcfsConsentBinding)bind(component, view, R.layout.fragment_lcfs_consent);
  }
}
