/*
 * Holds typed references to the five views of the smartphone station tutorial screen and offers
 * factory methods that produce them. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout's resource id. The bind overloads wrap a view
 * tree that already exists instead of inflating a new one. The overloads without a component
 * argument supply DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads
 * that take one. A concrete subclass resolves each view and passes it to the constructor, so each
 * field is assigned once and then stays fixed.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedButton;
import com.zaldetra.global.myuconnect.view.LocalizedImageView;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;
import com.google.android.material.tabs.TabLayout;

public abstract class SmartphoneStationTutorialFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LocalizedImageView closeBtn;

  @NonNull
  public final LocalizedButton nextButton;

  @NonNull
  public final LocalizedTextView smartphoneStationTitleTextView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Parameters come in alphabetical name order, not layout order, so a subclass must line each
   * cast view up with the right parameter; a swap here would compile whenever the two types match.
   */
  public SmartphoneStationTutorialFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LocalizedImageView closeBtn, LocalizedButton nextButton,
      LocalizedTextView smartphoneStationTitleTextView, TabLayout tabLayout, ViewPager2 viewPager) {
    // The base class gets the binding component, the root view and the count of observed local
    // fields before any view field is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.closeBtn = closeBtn;
    this.nextButton = nextButton;
    this.smartphoneStationTitleTextView = smartphoneStationTitleTextView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static SmartphoneStationTutorialFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmartphoneStationTutorialFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the returned root is detached and its
    // layout params are not resolved against a container; the caller must add it to a parent.
    return ViewDataBinding.<SmartphoneStationTutorialFragmentBinding>inflateInternal(inflater, R.layout.smartphone_station_tutorial_fragment, null, false, component);
  }

  @NonNull
  public static SmartphoneStationTutorialFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmartphoneStationTutorialFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added to root at once; when it is false, root
    // only supplies layout params.
    return ViewDataBinding.<SmartphoneStationTutorialFragmentBinding>inflateInternal(inflater, R.layout.smartphone_station_tutorial_fragment, root, attachToRoot, component);
  }

  /**
   * Use this for a view inflated from this layout elsewhere; the cast in the overload below
   * assumes the resource id resolves to this binding type.
   */
  public static SmartphoneStationTutorialFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmartphoneStationTutorialFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (SmartphoneStationTutorialFragmentBinding)bind(component, view, R.layout.smartphone_station_tutorial_fragment);
  }
}
