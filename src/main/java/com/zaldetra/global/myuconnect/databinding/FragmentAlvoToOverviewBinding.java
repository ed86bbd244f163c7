/*
 * Gives typed access to the ten views of the trails overview layout: a toolbar ConstraintLayout,
 * two LocalizedImageViews, two LinearLayouts, three plain divider views, a title text and a
 * RecyclerView. The static inflate overloads build a new view tree, and bind wraps a tree that
 * already exists. Every route ends in ViewDataBinding, which creates the concrete subclass and
 * hands each located view to the constructor. After construction the final fields never change.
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
import androidx.recyclerview.widget.RecyclerView;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedImageView;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class FragmentAlvoToOverviewBinding extends ViewDataBinding {
  @NonNull
  public final View bottomDividerAlvoTo;

  @NonNull
  public final View dividerTrailGuides;

  @NonNull
  public final LocalizedImageView jtBackBtn;

  @NonNull
  public final LinearLayout jtOverviewBtnAlvoTo;

  @NonNull
  public final ConstraintLayout jtOverviewToolbar;

  @NonNull
  public final LinearLayout jtOverviewTrailAppsLayout;

  @NonNull
  public final View topDividerAlvoTo;

  @NonNull
  public final LocalizedImageView trailGuidesInfoBtn;

  @NonNull
  public final LocalizedTextView trailGuidesTitle;

  @NonNull
  public final RecyclerView trailsAppRv;

  /**
   * Three parameters are plain Views and two are LinearLayouts, so swapped arguments of the same
   * type would still compile and silently mislabel fields. The subclass must pass the views in
   * exactly this order.
   */
  public FragmentAlvoToOverviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View bottomDividerAlvoTo, View dividerTrailGuides,
      LocalizedImageView jtBackBtn, LinearLayout jtOverviewBtnAlvoTo,
      ConstraintLayout jtOverviewToolbar, LinearLayout jtOverviewTrailAppsLayout,
      View topDividerAlvoTo, LocalizedImageView trailGuidesInfoBtn,
      LocalizedTextView trailGuidesTitle, RecyclerView trailsAppRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomDividerAlvoTo = bottomDividerAlvoTo;
    this.dividerTrailGuides = dividerTrailGuides;
    this.jtBackBtn = jtBackBtn;
    this.jtOverviewBtnAlvoTo = jtOverviewBtnAlvoTo;
    this.jtOverviewToolbar = jtOverviewToolbar;
    this.jtOverviewTrailAppsLayout = jtOverviewTrailAppsLayout;
    this.topDividerAlvoTo = topDividerAlvoTo;
    this.trailGuidesInfoBtn = trailGuidesInfoBtn;
    this.trailGuidesTitle = trailGuidesTitle;
    this.trailsAppRv = trailsAppRv;
  }

  @NonNull
  public static FragmentAlvoToOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. When attachToRoot is true the inflated tree is added to root;
    // otherwise root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAlvoToOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id tells the library which concrete binding to create, so it must be this class's
    // own layout.
    return ViewDataBinding.<FragmentAlvoToOverviewBinding>inflateInternal(inflater, R.layout.fragment_jeep_trails_overview, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAlvoToOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the two-argument form with the default component, giving an unattached tree.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAlvoToOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false means the caller must add the returned root to a
    // container itself.
    return ViewDataBinding.<FragmentAlvoToOverviewBinding>inflateInternal(inflater, R.layout.fragment_jeep_trails_overview, null, false, component);
  }

  public static FragmentAlvoToOverviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAlvoToOverviewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view is expected to be the root of this layout; the cast trusts the library to return
    // the binding made for that layout id.
    return (FragmentAlvoToOverviewBinding)bind(component, view, R.layout.fragment_jeep_trails_overview);
  }
}
