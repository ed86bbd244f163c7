package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;

/** Typed handles for fragment_trip_report_detail: one field per view with an id, in the order of their names. */
public abstract class FragmentTripReportDetailBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View EconomyItemDivider;

  @NonNull
  public final android.widget.ImageView closeDetail;

  @NonNull
  public final android.view.View detailHandle;

  @NonNull
  public final android.widget.ImageView driveModeDivider;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.ExpandableWidgetView driveModesExpandableWidgetView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView ecoDataRv;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.ExpandableWidgetView economyExpandableWidgetView;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.ExpandableWidgetView pedalSteeringExpandableWidgetView;

  @NonNull
  public final com.zaldetra.global.myuconnect.databinding.FragmentTripTagListBinding tripBottomLayout;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.ExpandableWidgetView tripDataExpandableWidgetView;

  @NonNull
  public final androidx.core.widget.NestedScrollView tripDataNestedScrollView;

  @NonNull
  public final android.widget.TextView tripDateTv;

  @NonNull
  public final android.widget.TextView tripDurationTv;

  @NonNull
  public final android.widget.LinearLayout tripEndAddressLayout;

  @NonNull
  public final android.widget.TextView tripEndAddressTv;

  @NonNull
  public final android.widget.TextView tripEndCityTv;

  @NonNull
  public final android.widget.TextView tripEndNameTv;

  @NonNull
  public final android.widget.ImageView tripEndSd2vBtn;

  @NonNull
  public final android.widget.TextView tripEndTimeTv;

  @NonNull
  public final android.widget.TextView tripSendGoNoteTv;

  @NonNull
  public final android.widget.ImageView tripSettingsBtn;

  @NonNull
  public final android.widget.LinearLayout tripStartAddressLayout;

  @NonNull
  public final android.widget.TextView tripStartAddressTv;

  @NonNull
  public final android.widget.TextView tripStartCityTv;

  @NonNull
  public final android.widget.TextView tripStartNameTv;

  @NonNull
  public final android.widget.ImageView tripStartSd2vBtn;

  @NonNull
  public final android.widget.TextView tripStartTimeTv;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.ExpandableWidgetView zalteTorExpandableWidgetView;

  public FragmentTripReportDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View EconomyItemDivider,
      android.widget.ImageView closeDetail,
      android.view.View detailHandle,
      android.widget.ImageView driveModeDivider,
      com.zaldetra.global.myuconnect.view.ExpandableWidgetView driveModesExpandableWidgetView,
      androidx.recyclerview.widget.RecyclerView ecoDataRv,
      com.zaldetra.global.myuconnect.view.ExpandableWidgetView economyExpandableWidgetView,
      com.zaldetra.global.myuconnect.view.ExpandableWidgetView pedalSteeringExpandableWidgetView,
      com.zaldetra.global.myuconnect.databinding.FragmentTripTagListBinding tripBottomLayout,
      com.zaldetra.global.myuconnect.view.ExpandableWidgetView tripDataExpandableWidgetView,
      androidx.core.widget.NestedScrollView tripDataNestedScrollView,
      android.widget.TextView tripDateTv,
      android.widget.TextView tripDurationTv,
      android.widget.LinearLayout tripEndAddressLayout,
      android.widget.TextView tripEndAddressTv,
      android.widget.TextView tripEndCityTv,
      android.widget.TextView tripEndNameTv,
      android.widget.ImageView tripEndSd2vBtn,
      android.widget.TextView tripEndTimeTv,
      android.widget.TextView tripSendGoNoteTv,
      android.widget.ImageView tripSettingsBtn,
      android.widget.LinearLayout tripStartAddressLayout,
      android.widget.TextView tripStartAddressTv,
      android.widget.TextView tripStartCityTv,
      android.widget.TextView tripStartNameTv,
      android.widget.ImageView tripStartSd2vBtn,
      android.widget.TextView tripStartTimeTv,
      com.zaldetra.global.myuconnect.view.ExpandableWidgetView zalteTorExpandableWidgetView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.EconomyItemDivider = EconomyItemDivider;
    this.closeDetail = closeDetail;
    this.detailHandle = detailHandle;
    this.driveModeDivider = driveModeDivider;
    this.driveModesExpandableWidgetView = driveModesExpandableWidgetView;
    this.ecoDataRv = ecoDataRv;
    this.economyExpandableWidgetView = economyExpandableWidgetView;
    this.pedalSteeringExpandableWidgetView = pedalSteeringExpandableWidgetView;
    this.tripBottomLayout = tripBottomLayout;
    this.tripDataExpandableWidgetView = tripDataExpandableWidgetView;
    this.tripDataNestedScrollView = tripDataNestedScrollView;
    this.tripDateTv = tripDateTv;
    this.tripDurationTv = tripDurationTv;
    this.tripEndAddressLayout = tripEndAddressLayout;
    this.tripEndAddressTv = tripEndAddressTv;
    this.tripEndCityTv = tripEndCityTv;
    this.tripEndNameTv = tripEndNameTv;
    this.tripEndSd2vBtn = tripEndSd2vBtn;
    this.tripEndTimeTv = tripEndTimeTv;
    this.tripSendGoNoteTv = tripSendGoNoteTv;
    this.tripSettingsBtn = tripSettingsBtn;
    this.tripStartAddressLayout = tripStartAddressLayout;
    this.tripStartAddressTv = tripStartAddressTv;
    this.tripStartCityTv = tripStartCityTv;
    this.tripStartNameTv = tripStartNameTv;
    this.tripStartSd2vBtn = tripStartSd2vBtn;
    this.tripStartTimeTv = tripStartTimeTv;
    this.zalteTorExpandableWidgetView = zalteTorExpandableWidgetView;
  }

  @NonNull
  public static FragmentTripReportDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTripReportDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTripReportDetailBinding>inflateInternal(inflater, R.layout.fragment_trip_report_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTripReportDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTripReportDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentTripReportDetailBinding>inflateInternal(inflater, R.layout.fragment_trip_report_detail, null, false, component);
  }

  public static FragmentTripReportDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTripReportDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentTripReportDetailBinding)bind(component, view, R.layout.fragment_trip_report_detail);
  }
}
