/*
 * Declares typed fields for four views in the remote diagnostic request confirmation layout and
 * the factory methods that create the binding. Each inflate overload inflates that layout through
 * ViewDataBinding.inflateInternal. Each bind overload wraps a view that is already inflated.
 * Overloads without a component argument pass DataBindingUtil.getDefaultComponent(). The subclass
 * passes the looked-up views to the constructor, which only stores them.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedImageView;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class ActivityRemoteDiagnosticRequestConfirmationBinding extends ViewDataBinding {
  @NonNull
  public final LocalizedImageView backImageView;

  @NonNull
  public final LinearLayout remoteDiagnosticReqConfDeliveryToolbarBackTitle;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final LocalizedTextView toolbarTitle;

  /**
   * The subclass passes the views in this order, and _localFieldCount counts observed fields.
   */
  public ActivityRemoteDiagnosticRequestConfirmationBinding(Object _bindingComponent,
      View _root, int _localFieldCount, LocalizedImageView backImageView,
      LinearLayout remoteDiagnosticReqConfDeliveryToolbarBackTitle,
      ConstraintLayout toolbar,
      LocalizedTextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImageView = backImageView;
    this.remoteDiagnosticReqConfDeliveryToolbarBackTitle = remoteDiagnosticReqConfDeliveryToolbarBackTitle;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public static ActivityRemoteDiagnosticRequestConfirmationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, so the caller needs no DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRemoteDiagnosticRequestConfirmationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Whether the view is added to root depends on attachToRoot; root can still supply layout
    // parameters.
    return ViewDataBinding.<ActivityRemoteDiagnosticRequestConfirmationBinding>inflateInternal(inflater, R.layout.activity_remote_diagnostic_request_confirmation, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRemoteDiagnosticRequestConfirmationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRemoteDiagnosticRequestConfirmationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and never attaches, so the caller must add the root view.
    return ViewDataBinding.<ActivityRemoteDiagnosticRequestConfirmationBinding>inflateInternal(inflater, R.layout.activity_remote_diagnostic_request_confirmation, null, false, component);
  }

  public static ActivityRemoteDiagnosticRequestConfirmationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRemoteDiagnosticRequestConfirmationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the view was inflated from this same layout.
    return (ActivityRemoteDiagnosticRequestConfirmationBinding)bind(component, view, R.layout.activity_remote_diagnostic_request_confirmation);
  }
}
