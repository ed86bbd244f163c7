/*
 * Holds typed references to the back button, list, toolbar and back arrow of the off-road list
 * layout, and offers static inflate and bind helpers. All helpers route to inflateInternal or bind
 * with R.layout.fragment_off_road_pages_list_v2. The runtime then returns the concrete binding,
 * which sets these final fields once.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedImageView;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class FragmentOffRoadPagesListV2Binding extends ViewDataBinding {
  @NonNull
  public final LocalizedTextView backBtn;

  /**
   * Nothing in this binding sets an adapter or layout manager on this list.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final LocalizedImageView toolbarBackArrow;

  public FragmentOffRoadPagesListV2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, LocalizedTextView backBtn, RecyclerView recyclerView,
      ConstraintLayout toolbar, LocalizedImageView toolbarBackArrow) {
    // The base class keeps _localFieldCount observed-object slots, and the concrete binding for
    // this layout passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.toolbarBackArrow = toolbarBackArrow;
  }

  @NonNull
  public static FragmentOffRoadPagesListV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOffRoadPagesListV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new root view is added to root. In both cases the result is
    // the binding for this layout id.
    return ViewDataBinding.<FragmentOffRoadPagesListV2Binding>inflateInternal(inflater, R.layout.fragment_off_road_pages_list_v2, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOffRoadPagesListV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOffRoadPagesListV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent means no layout params are taken from a container.
    return ViewDataBinding.<FragmentOffRoadPagesListV2Binding>inflateInternal(inflater, R.layout.fragment_off_road_pages_list_v2, null, false, component);
  }

  public static FragmentOffRoadPagesListV2Binding bind(@NonNull View view) {
    // Binds an existing view tree rather than inflating one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOffRoadPagesListV2Binding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from fragment_off_road_pages_list_v2, or the cast to this type fails.
    return (FragmentOffRoadPagesListV2Binding)bind(component, view, R.layout.fragment_off_road_pages_list_v2);
  }
}
