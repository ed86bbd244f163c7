/*
 * Exposes the views of the item_terms_and_conditions_list layout as final fields: a divider, the
 * root ConstraintLayout named forgotSecurityPinLayout, an icon and a title. Callers get an
 * instance either by inflating the layout or by binding an inflated view. The short overloads add
 * DataBindingUtil's default component and delegate to the deprecated overloads. Those pass the
 * layout id to ViewDataBinding, which creates the concrete binding with the views filled in.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class ItemTermsAndConditionsListBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout forgotSecurityPinLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LocalizedTextView title;

  /**
   * Receives views that were mapped before this constructor runs and keeps no other state;
   * _localFieldCount is forwarded to ViewDataBinding as is.
   */
  public ItemTermsAndConditionsListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View divider, ConstraintLayout forgotSecurityPinLayout, ImageView icon,
      LocalizedTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.forgotSecurityPinLayout = forgotSecurityPinLayout;
    this.icon = icon;
    this.title = title;
  }

  @NonNull
  public static ItemTermsAndConditionsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTermsAndConditionsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The caller's parent is used for layout params, and the view is attached only when
    // attachToRoot is true.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_terms_and_conditions_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTermsAndConditionsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTermsAndConditionsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the returned root is unattached and takes no layout params from a parent.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_terms_and_conditions_list, null, false, component);
  }

  public static ItemTermsAndConditionsListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTermsAndConditionsListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binding relies on the view having been inflated from item_terms_and_conditions_list; the
    // layout id passed here selects the binding type that the cast expects.
    return (ItemTermsAndConditionsListBinding)bind(component, view, R.layout.item_terms_and_conditions_list);
  }
}
