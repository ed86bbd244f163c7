/*
 * Exposes the views of the fragment_kiri_main layout as typed final fields, including a ViewPager2
 * and a TabLayout. It also holds two bindable slots, a KiriMainFragment and a KiriPhevViewModel,
 * for layout expressions to read. Static inflate and bind methods build an instance from the
 * layout or from an already inflated view. The abstract setters leave storing the values and
 * refreshing the views to a subclass, while the getters only return the stored fields.
 */
package com.zaldetra.global.myuconnect.databinding;

import app.kiri.phev.KiriPhevViewModel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.fragment.kiri.KiriMainFragment;
import com.zaldetra.global.myuconnect.view.LocalizedButton;
import com.zaldetra.global.myuconnect.view.LocalizedImageView;
import com.google.android.material.tabs.TabLayout;

public abstract class FragmentKiriMainBinding extends ViewDataBinding {
  @NonNull
  public final View firstDivider;

  @NonNull
  public final AppCompatImageView ivCarrefourBio;

  @NonNull
  public final LocalizedButton kiriButton;

  @NonNull
  public final View kiriDivider;

  @NonNull
  public final LocalizedImageView kiriFragmentImage;

  @NonNull
  public final ViewPager2 kiriMainViewPager;

  @NonNull
  public final TabLayout kiriTabLayout;

  @NonNull
  public final View secondDivider;

  /**
   * Both bindable fields stay null until their setters run, and getFragment and getViewModel just
   * return them, so either getter can return null.
   */
  @Bindable
  public KiriMainFragment mFragment;

  @Bindable
  public KiriPhevViewModel mViewModel;

  /**
   * Takes the views already resolved from the inflated layout. _localFieldCount tells the base
   * class how many observable sources it may track for this binding.
   */
  public FragmentKiriMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View firstDivider, AppCompatImageView ivCarrefourBio, LocalizedButton kiriButton,
      View kiriDivider, LocalizedImageView kiriFragmentImage, ViewPager2 kiriMainViewPager,
      TabLayout kiriTabLayout, View secondDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstDivider = firstDivider;
    this.ivCarrefourBio = ivCarrefourBio;
    this.kiriButton = kiriButton;
    this.kiriDivider = kiriDivider;
    this.kiriFragmentImage = kiriFragmentImage;
    this.kiriMainViewPager = kiriMainViewPager;
    this.kiriTabLayout = kiriTabLayout;
    this.secondDivider = secondDivider;
  }

  /**
   * A subclass decides how the fragment and model are stored and when the views refresh.
   */
  public abstract void setFragment(@Nullable KiriMainFragment fragment);

  public abstract void setViewModel(@Nullable KiriPhevViewModel viewModel);

  @Nullable
  public KiriMainFragment getFragment() {
    return mFragment;
  }

  @Nullable
  public KiriPhevViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentKiriMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component and delegates to the overload that performs the
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentKiriMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, a non-null root only supplies layout parameters and the view is not
    // added to it.
    return ViewDataBinding.<FragmentKiriMainBinding>inflateInternal(inflater, R.layout.fragment_kiri_main, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentKiriMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentKiriMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must add the returned root
    // view to a container itself.
    return ViewDataBinding.<FragmentKiriMainBinding>inflateInternal(inflater, R.layout.fragment_kiri_main, null, false, component);
  }

  public static FragmentKiriMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentKiriMainBinding bind(@NonNull View view, @Nullable Object component) {
    // For the cast to hold, view must be the root of a fragment_kiri_main layout.
    return (FragmentKiriMainBinding)bind(component, view, R.layout.fragment_kiri_main);
  }
}
