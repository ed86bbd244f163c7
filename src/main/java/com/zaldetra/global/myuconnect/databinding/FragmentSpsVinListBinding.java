/*
 * Gives typed access to the fragment_sps_vin_list layout, whose only referenced view is a
 * RecyclerView. Every inflate overload ends in inflateInternal with that layout id, and the short
 * forms supply the default binding component. bind wraps a view that was inflated elsewhere.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fca.myconnect.iap.R;

public abstract class FragmentSpsVinListBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the view the concrete binding found, and final, so it names
   * the same RecyclerView for the life of the binding.
   */
  @NonNull
  public final RecyclerView spsVinRecyclerView;

  public FragmentSpsVinListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView spsVinRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.spsVinRecyclerView = spsVinRecyclerView;
  }

  @NonNull
  public static FragmentSpsVinListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSpsVinListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSpsVinListBinding>inflateInternal(inflater, R.layout.fragment_sps_vin_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSpsVinListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout is inflated detached and the caller must add the returned
    // root to a hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSpsVinListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSpsVinListBinding>inflateInternal(inflater, R.layout.fragment_sps_vin_list, null, false, component);
  }

  public static FragmentSpsVinListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSpsVinListBinding bind(@NonNull View view, @Nullable Object component) {
    // Unlike the inflate forms, this takes a view that already exists, so nothing is inflated and
    // only the layout's views are looked up.
    return (FragmentSpsVinListBinding)bind(component, view, R.layout.fragment_sps_vin_list);
  }
}
