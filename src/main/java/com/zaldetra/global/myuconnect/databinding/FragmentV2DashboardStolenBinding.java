package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

/**
 *       DataBinding
 */
public abstract class FragmentV2DashboardStolenBinding extends ViewDataBinding {
  @NonNull
  public final Space callSpaceNotInternational;

  @NonNull
  public final LocalizedTextView faresLabel;

  /**
   * The three included-layout fields below are child bindings, not views. Their views are reached
   * through each binding's own fields.
   */
  @NonNull
  public final RowInfoGenericBinding rowInfoGenericLayout;

  @NonNull
  public final ButtonGenericBinding stolenCallButton;

  @NonNull
  public final ButtonGenericBinding stolenInternationalCallButton;

  @NonNull
  public final LinearLayout stolenInternationalCallContainer;

  /**
   *      DataBinding constructor.
   * @param _bindingComponent binding component
   * @param _root The root view that is being binded
   * @param _localFieldCount getLocalFieldCount() from compiler
   * @param callSpaceNotInternational field
   * @param faresLabel field
   * @param rowInfoGenericLayout field
   * @param stolenCallButton field
   * @param stolenInternationalCallButton field
   * @param stolenInternationalCallContainer field
   */
  @SuppressWarnings({"unchecked", "deprecation"})
  public FragmentV2DashboardStolenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Space callSpaceNotInternational, LocalizedTextView faresLabel,
      RowInfoGenericBinding rowInfoGenericLayout, ButtonGenericBinding stolenCallButton,
      ButtonGenericBinding stolenInternationalCallButton,
      LinearLayout stolenInternationalCallContainer) {
    // _localFieldCount sizes the parent's table of observed fields. The implementation passes 3,
    // one per included binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.callSpaceNotInternational = callSpaceNotInternational;
    this.faresLabel = faresLabel;
    this.rowInfoGenericLayout = rowInfoGenericLayout;
    this.stolenCallButton = stolenCallButton;
    this.stolenInternationalCallButton = stolenInternationalCallButton;
    this.stolenInternationalCallContainer = stolenInternationalCallContainer;
  }

  /**
   * 	@param inflater LayoutInflater
   * @param attachToRoot boolean
   * @return FragmentV2DashboardStolenBinding binding
   */
  @NonNull
  public static FragmentV2DashboardStolenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload but uses the app-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   *      DataBinding method.
   * @param inflater LayoutInflater
   * @param attachToRoot boolean
   * @param component DataBindingComponent
   * @return FragmentV2DashboardStolenBinding binding
   */
  @Deprecated
  @SuppressWarnings("unchecked")
  @NonNull
  public static FragmentV2DashboardStolenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_v2_dashboard_stolen and binds it. When attachToRoot is false,
    // root only supplies layout parameters and the view is not added to it.
    return ViewDataBinding.<FragmentV2DashboardStolenBinding>inflateInternal(inflater, R.layout.fragment_v2_dashboard_stolen, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentV2DashboardStolenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   *      DataBinding method.
   *
   * @param inflater LayoutInflater
   * @param component DataBindingComponent
   * @return FragmentV2DashboardStolenBinding binding
   */
  @Deprecated
  @SuppressWarnings("unchecked")
  @NonNull
  public static FragmentV2DashboardStolenBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the view is inflated detached and gets no layout parameters from a
    // container.
    return ViewDataBinding.<FragmentV2DashboardStolenBinding>inflateInternal(inflater, R.layout.fragment_v2_dashboard_stolen, null, false, component);
  }

  /**
   * Binds an already inflated view using the default component.
   */
  public static FragmentV2DashboardStolenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   *      DataBinding method.
   * @param view View
   * @param component DataBindingComponent
   * @return FragmentV2DashboardStolenBinding binding
   */
  @Deprecated
  @SuppressWarnings("unchecked")
  public static FragmentV2DashboardStolenBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of fragment_v2_dashboard_stolen. The cast assumes the binding
    // found for that layout is of this type.
    return (FragmentV2DashboardStolenBinding)bind(component, view, R.layout.fragment_v2_dashboard_stolen);
  }
}
