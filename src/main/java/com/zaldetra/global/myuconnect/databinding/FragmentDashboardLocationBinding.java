/*
 * Exposes the four views of the dashboard location layout (a CardView, an image view, a
 * LocalizedTextView and a plain View) and the factories that produce them. All inflate overloads
 * reach inflateInternal with R.layout.fragment_dashboard_location, and bind wraps an already
 * inflated view. A concrete subclass passes the views into the constructor.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class FragmentDashboardLocationBinding extends ViewDataBinding {
  @NonNull
  public final View mapClickable;

  @NonNull
  public final CardView searchBtn;

  @NonNull
  public final AppCompatImageView searchIv;

  @NonNull
  public final LocalizedTextView searchTv;

  /**
   * Stores the arguments as given. A subclass must pass the plain View first, then the CardView,
   * the image view and the text view.
   */
  public FragmentDashboardLocationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View mapClickable, CardView searchBtn, AppCompatImageView searchIv,
      LocalizedTextView searchTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mapClickable = mapClickable;
    this.searchBtn = searchBtn;
    this.searchIv = searchIv;
    this.searchTv = searchTv;
  }

  /**
   * attachToRoot controls whether the result is added to root; with false, adding it is left to
   * the caller.
   */
  @NonNull
  public static FragmentDashboardLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDashboardLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDashboardLocationBinding>inflateInternal(inflater, R.layout.fragment_dashboard_location, root, attachToRoot, component);
  }

  /**
   * Inflates detached with a null parent, so the root element's layout parameters are not resolved
   * against any parent.
   */
  @NonNull
  public static FragmentDashboardLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDashboardLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDashboardLocationBinding>inflateInternal(inflater, R.layout.fragment_dashboard_location, null, false, component);
  }

  /**
   * Uses DataBindingUtil's default component, as the inflate overloads without a component
   * argument do.
   */
  public static FragmentDashboardLocationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDashboardLocationBinding bind(@NonNull View view, @Nullable Object component) {
    // Runs the base bind with this layout's id and casts the result to this type.
    return (FragmentDashboardLocationBinding)bind(component, view, R.layout.fragment_dashboard_location);
  }
}
