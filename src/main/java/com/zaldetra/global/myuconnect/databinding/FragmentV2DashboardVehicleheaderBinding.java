package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedCardView;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

/**
 *       DataBinding
 */
public abstract class FragmentV2DashboardVehicleheaderBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView arrowIcon;

  @NonNull
  public final LocalizedTextView demoModeLabel;

  @NonNull
  public final ImageView headerBackground;

  @NonNull
  public final ImageView headerBackgroundPromotions;

  @NonNull
  public final ImageView ivCar;

  @NonNull
  public final ImageView ivCarOverflowBackground;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivLogoNoCar;

  @NonNull
  public final LocalizedCardView promotionsDashboardLayout;

  @NonNull
  public final LocalizedTextView promotionsDashboardName;

  /**
   * toolbarSpace is typed as a plain View, so only View members are available on it.
   */
  @NonNull
  public final View toolbarSpace;

  /**
   *      DataBinding constructor.
   * @param _bindingComponent binding component
   * @param _root The root view that is being binded
   * @param _localFieldCount getLocalFieldCount() from compiler
   * @param arrowIcon field
   * @param demoModeLabel field
   * @param headerBackground field
   * @param headerBackgroundPromotions field
   * @param ivCar field
   * @param ivCarOverflowBackground field
   * @param ivLogo field
   * @param ivLogoNoCar field
   * @param promotionsDashboardLayout field
   * @param promotionsDashboardName field
   * @param toolbarSpace field
   */
  @SuppressWarnings({"unchecked", "deprecation"})
  public FragmentV2DashboardVehicleheaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView arrowIcon, LocalizedTextView demoModeLabel,
      ImageView headerBackground, ImageView headerBackgroundPromotions, ImageView ivCar,
      ImageView ivCarOverflowBackground, ImageView ivLogo, ImageView ivLogoNoCar,
      LocalizedCardView promotionsDashboardLayout, LocalizedTextView promotionsDashboardName,
      View toolbarSpace) {
    // Fields are assigned in parameter order. Seven parameters share the type ImageView, so
    // swapping arguments would compile but bind the wrong views.
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowIcon = arrowIcon;
    this.demoModeLabel = demoModeLabel;
    this.headerBackground = headerBackground;
    this.headerBackgroundPromotions = headerBackgroundPromotions;
    this.ivCar = ivCar;
    this.ivCarOverflowBackground = ivCarOverflowBackground;
    this.ivLogo = ivLogo;
    this.ivLogoNoCar = ivLogoNoCar;
    this.promotionsDashboardLayout = promotionsDashboardLayout;
    this.promotionsDashboardName = promotionsDashboardName;
    this.toolbarSpace = toolbarSpace;
  }

  /**
   * 	@param inflater LayoutInflater
   * @param attachToRoot boolean
   * @return FragmentV2DashboardVehicleheaderBinding binding
   */
  @NonNull
  public static FragmentV2DashboardVehicleheaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload but uses the app-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   *      DataBinding method.
   * @param inflater LayoutInflater
   * @param attachToRoot boolean
   * @param component DataBindingComponent
   * @return FragmentV2DashboardVehicleheaderBinding binding
   */
  @Deprecated
  @SuppressWarnings("unchecked")
  @NonNull
  public static FragmentV2DashboardVehicleheaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_v2_dashboard_vehicleheader and binds it. When attachToRoot is
    // false, root only supplies layout parameters.
    return ViewDataBinding.<FragmentV2DashboardVehicleheaderBinding>inflateInternal(inflater, R.layout.fragment_v2_dashboard_vehicleheader, root, attachToRoot, component);
  }

  /**
   *      DataBinding method.
   *
   * @param inflater LayoutInflater
   * @return FragmentV2DashboardVehicleheaderBinding binding
   */
  @NonNull
  public static FragmentV2DashboardVehicleheaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   *      DataBinding method.
   *
   * @param inflater LayoutInflater
   * @param component DataBindingComponent
   * @return FragmentV2DashboardVehicleheaderBinding binding
   */
  @Deprecated
  @SuppressWarnings("unchecked")
  @NonNull
  public static FragmentV2DashboardVehicleheaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the view is inflated detached and gets no container layout parameters.
    return ViewDataBinding.<FragmentV2DashboardVehicleheaderBinding>inflateInternal(inflater, R.layout.fragment_v2_dashboard_vehicleheader, null, false, component);
  }

  /**
   *      DataBinding method.
   *
   * @param view View
   * @return FragmentV2DashboardVehicleheaderBinding binding
   */
  public static FragmentV2DashboardVehicleheaderBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   *      DataBinding method.
   * @param view View
   * @param component DataBindingComponent
   * @return FragmentV2DashboardVehicleheaderBinding binding
   */
  @Deprecated
  @SuppressWarnings("unchecked")
  public static FragmentV2DashboardVehicleheaderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of fragment_v2_dashboard_vehicleheader for the cast to hold.
    return (FragmentV2DashboardVehicleheaderBinding)bind(component, view, R.layout.fragment_v2_dashboard_vehicleheader);
  }
}
