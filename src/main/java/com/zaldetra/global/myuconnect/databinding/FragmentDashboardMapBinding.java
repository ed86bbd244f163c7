/*
 * Declares non-null references to the dashboard map layout's views and the factories that inflate
 * or bind R.layout.fragment_dashboard_map. The views include a ViewPager2 with a TabLayout, a
 * LottieAnimationView, header and footer containers with arrow images, and several text views. All
 * four inflate overloads end in ViewDataBinding.inflateInternal, and both bind overloads reach the
 * base bind with the same layout id. A concrete subclass provides the views through the
 * constructor, and each field is final and set once there.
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
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedImageView;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;
import com.google.android.material.tabs.TabLayout;

public abstract class FragmentDashboardMapBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView footerArrowIv;

  @NonNull
  public final ConstraintLayout footerBtn;

  /**
   * Typed only as View, so code that needs a more specific type has to cast it.
   */
  @NonNull
  public final View geoFooterLayout;

  @NonNull
  public final AppCompatImageView headerArrowIv;

  @NonNull
  public final ConstraintLayout headerBtn;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final LottieAnimationView progressView;

  @NonNull
  public final LocalizedImageView reloadIv;

  @NonNull
  public final LocalizedTextView sectionInfoTv;

  @NonNull
  public final LocalizedTextView sectionSubtitleTv;

  @NonNull
  public final LocalizedTextView sectionTitleTv;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final LocalizedTextView titleTv;

  @NonNull
  public final ConstraintLayout vehicleInfoConstraintLayout;

  /**
   * Fifteen views arrive in field order after the base arguments. Several share a type: four
   * LocalizedTextView, three ConstraintLayout, two AppCompatImageView and two plain View. A
   * subclass that swaps two arguments of the same type still compiles but wires the wrong view.
   */
  public FragmentDashboardMapBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View divider, AppCompatImageView footerArrowIv,
      ConstraintLayout footerBtn, View geoFooterLayout, AppCompatImageView headerArrowIv,
      ConstraintLayout headerBtn, ViewPager2 pager, LottieAnimationView progressView,
      LocalizedImageView reloadIv, LocalizedTextView sectionInfoTv,
      LocalizedTextView sectionSubtitleTv, LocalizedTextView sectionTitleTv, TabLayout tabLayout,
      LocalizedTextView titleTv, ConstraintLayout vehicleInfoConstraintLayout) {
    // _localFieldCount tells the base class how many observable fields it tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.footerArrowIv = footerArrowIv;
    this.footerBtn = footerBtn;
    this.geoFooterLayout = geoFooterLayout;
    this.headerArrowIv = headerArrowIv;
    this.headerBtn = headerBtn;
    this.pager = pager;
    this.progressView = progressView;
    this.reloadIv = reloadIv;
    this.sectionInfoTv = sectionInfoTv;
    this.sectionSubtitleTv = sectionSubtitleTv;
    this.sectionTitleTv = sectionTitleTv;
    this.tabLayout = tabLayout;
    this.titleTv = titleTv;
    this.vehicleInfoConstraintLayout = vehicleInfoConstraintLayout;
  }

  @NonNull
  public static FragmentDashboardMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDashboardMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDashboardMapBinding>inflateInternal(inflater, R.layout.fragment_dashboard_map, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDashboardMapBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller places the returned root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDashboardMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDashboardMapBinding>inflateInternal(inflater, R.layout.fragment_dashboard_map, null, false, component);
  }

  /**
   * Binds to an already inflated fragment_dashboard_map view instead of creating one.
   */
  public static FragmentDashboardMapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDashboardMapBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentDashboardMapBinding)bind(component, view, R.layout.fragment_dashboard_map);
  }
}
