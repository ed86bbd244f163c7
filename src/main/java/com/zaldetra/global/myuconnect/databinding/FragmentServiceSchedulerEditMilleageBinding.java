/*
 * Exposes final, typed references to the nine views of fragment_service_scheduler_edit_milleage.
 * These are six LocalizedTextView labels, a LocalizedEditText, a LocalizedTextInputLayout and a
 * LocalizedButton. Callers get an instance through the static inflate and bind methods, which pass
 * that layout id to ViewDataBinding. The library then returns its concrete subclass for the
 * layout. The constructor sets each field once, taking the views by position.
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

/**
 * Abstract; a concrete subclass supplies the views and the ViewDataBinding work.
 */
public abstract class FragmentServiceSchedulerEditMilleageBinding extends ViewDataBinding {
  @NonNull
  public final LocalizedTextView contactInfoTextView;

  @NonNull
  public final LocalizedButton continueButton;

  @NonNull
  public final LocalizedTextView customerTextView;

  @NonNull
  public final LocalizedEditText mileageEditText;

  @NonNull
  public final LocalizedTextInputLayout mileageLayout;

  @NonNull
  public final LocalizedTextView modelTextView;

  @NonNull
  public final LocalizedTextView subtitleTextView;

  @NonNull
  public final LocalizedTextView titleTextView;

  @NonNull
  public final LocalizedTextView vehicleTextView;

  /**
   * The argument order after _localFieldCount must match the field order. Six parameters share the
   * LocalizedTextView type, so a swap among them compiles yet silently crosses the labels.
   */
  public FragmentServiceSchedulerEditMilleageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LocalizedTextView contactInfoTextView, LocalizedButton continueButton,
      LocalizedTextView customerTextView, LocalizedEditText mileageEditText,
      LocalizedTextInputLayout mileageLayout, LocalizedTextView modelTextView,
      LocalizedTextView subtitleTextView, LocalizedTextView titleTextView,
      LocalizedTextView vehicleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contactInfoTextView = contactInfoTextView;
    this.continueButton = continueButton;
    this.customerTextView = customerTextView;
    this.mileageEditText = mileageEditText;
    this.mileageLayout = mileageLayout;
    this.modelTextView = modelTextView;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
    this.vehicleTextView = vehicleTextView;
  }

  /**
   * Uses the default component from DataBindingUtil. attachToRoot decides whether the new view is
   * added to root or whether root only lends layout parameters.
   */
  @NonNull
  public static FragmentServiceSchedulerEditMilleageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes an explicit component and passes it unchanged to inflateInternal along with the layout
   * id.
   */
  @NonNull
  @Deprecated
  public static FragmentServiceSchedulerEditMilleageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentServiceSchedulerEditMilleageBinding>inflateInternal(inflater, R.layout.fragment_service_scheduler_edit_milleage, root, attachToRoot, component);
  }

  /**
   * Same as calling the overload below with the default component, which inflates with a null root
   * and attachToRoot false.
   */
  @NonNull
  public static FragmentServiceSchedulerEditMilleageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentServiceSchedulerEditMilleageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentServiceSchedulerEditMilleageBinding>inflateInternal(inflater, R.layout.fragment_service_scheduler_edit_milleage, null, false, component);
  }

  /**
   * Wraps an existing view, such as the root a fragment already inflated, instead of inflating;
   * the view must be the root of this layout.
   */
  public static FragmentServiceSchedulerEditMilleageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentServiceSchedulerEditMilleageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the library's result, which it looks up by this layout id, to this type.
    return (FragmentServiceSchedulerEditMilleageBinding)bind(component, view, R.layout.fragment_service_scheduler_edit_milleage);
  }
}
