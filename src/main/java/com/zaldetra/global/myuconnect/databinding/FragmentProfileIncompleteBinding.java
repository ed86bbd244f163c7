/*
 * Exposes the views of the fragment_profile_incomplete layout as typed final fields: a brand
 * spinner, a country spinner with a plain view beside it, title, subtitle and country labels, and
 * a submit button. Callers get an instance either by inflating that layout through an inflate
 * overload or by binding an already inflated root through bind. Both paths end in a
 * ViewDataBinding helper that returns a binding whose constructor fills the fields. Each overload
 * without a component argument supplies DataBindingUtil.getDefaultComponent().
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedButton;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class FragmentProfileIncompleteBinding extends ViewDataBinding {
  @NonNull
  public final Spinner brandsSpinner;

  @NonNull
  public final Spinner countrySpinner;

  @NonNull
  public final View countrySpinnerView;

  @NonNull
  public final LocalizedTextView countryTitle;

  @NonNull
  public final LocalizedButton submit;

  @NonNull
  public final LocalizedTextView subtitleLabel;

  @NonNull
  public final LocalizedTextView titleLabel;

  /**
   * Each view field is set only here and never reassigned; _localFieldCount is how many observable
   * fields the subclass watches, and the implementation passes 0.
   */
  public FragmentProfileIncompleteBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Spinner brandsSpinner, Spinner countrySpinner, View countrySpinnerView,
      LocalizedTextView countryTitle, LocalizedButton submit, LocalizedTextView subtitleLabel,
      LocalizedTextView titleLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.brandsSpinner = brandsSpinner;
    this.countrySpinner = countrySpinner;
    this.countrySpinnerView = countrySpinnerView;
    this.countryTitle = countryTitle;
    this.submit = submit;
    this.subtitleLabel = subtitleLabel;
    this.titleLabel = titleLabel;
  }

  @NonNull
  public static FragmentProfileIncompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root with attachToRoot false lends its layout params to the inflated view without
    // adding the view to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentProfileIncompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentProfileIncompleteBinding>inflateInternal(inflater, R.layout.fragment_profile_incomplete, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProfileIncompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentProfileIncompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent, so the returned view is unattached and the XML root's layout params are
    // not resolved against any container.
    return ViewDataBinding.<FragmentProfileIncompleteBinding>inflateInternal(inflater, R.layout.fragment_profile_incomplete, null, false, component);
  }

  public static FragmentProfileIncompleteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProfileIncompleteBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Expects the root view of this same layout; the base helper's result is cast to this type.
    return (FragmentProfileIncompleteBinding)bind(component, view, R.layout.fragment_profile_incomplete);
  }
}
