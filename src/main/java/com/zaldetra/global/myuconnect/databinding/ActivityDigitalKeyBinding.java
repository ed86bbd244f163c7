/*
 * Exposes the digital key screen's toolbar, its parts and its fragment container as typed fields.
 * It also offers static inflate and bind entry points for that layout. Every inflate path ends in
 * ViewDataBinding.inflateInternal with the digital key layout ID, using the default binding
 * component unless one is passed.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class ActivityDigitalKeyBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView dkBackArrow;

  @NonNull
  public final ConstraintLayout dkToolbar;

  @NonNull
  public final LocalizedTextView dkToolbarTitle;

  @NonNull
  public final FragmentContainerView fragmentDkContainer;

  /**
   * Only stores the given views. The concrete subclass decides which mapped slot feeds each
   * parameter.
   */
  public ActivityDigitalKeyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView dkBackArrow, ConstraintLayout dkToolbar, LocalizedTextView dkToolbarTitle,
      FragmentContainerView fragmentDkContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dkBackArrow = dkBackArrow;
    this.dkToolbar = dkToolbar;
    this.dkToolbarTitle = dkToolbarTitle;
    this.fragmentDkContainer = fragmentDkContainer;
  }

  @NonNull
  public static ActivityDigitalKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component and defers to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityDigitalKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is false, root only shapes layout parameters and the view is returned
    // detached.
    return ViewDataBinding.<ActivityDigitalKeyBinding>inflateInternal(inflater, R.layout.activity_digital_key, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDigitalKeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityDigitalKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is null and the view is not attached; the caller adds it to a parent.
    return ViewDataBinding.<ActivityDigitalKeyBinding>inflateInternal(inflater, R.layout.activity_digital_key, null, false, component);
  }

  public static ActivityDigitalKeyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityDigitalKeyBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library's binding for a view that was inflated from the digital key layout.
    return (ActivityDigitalKeyBinding)bind(component, view, R.layout.activity_digital_key);
  }
}
