/*
 * Exposes the ten views of the fragment_map_user_detail layout as final fields and builds them
 * through static factories. inflate creates a new hierarchy from that layout id via
 * ViewDataBinding.inflateInternal, while bind wraps a view that already exists via
 * ViewDataBinding.bind. Either way the data binding library chooses the concrete class that passes
 * the views to the constructor. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones that accept it.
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

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedButton;
import com.zaldetra.global.myuconnect.view.LocalizedImageView;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class FragmentMapUserDetailBinding extends ViewDataBinding {
  @NonNull
  public final LocalizedButton finderMapRecordVehicleLoc;

  @NonNull
  public final ConstraintLayout finderMapRecordVehicleLocContainer;

  @NonNull
  public final LocalizedTextView finderMapRecordVehicleLocInfo;

  @NonNull
  public final LocalizedImageView finderMapUserCloseSheet;

  @NonNull
  public final LocalizedTextView finderMapUserContent;

  @NonNull
  public final LocalizedImageView finderMapUserHandle;

  @NonNull
  public final LocalizedImageView finderMapUserShareLocation;

  @NonNull
  public final LocalizedTextView finderMapUserSubtitle;

  @NonNull
  public final LocalizedTextView finderMapUserTitle;

  /**
   * Filled from the root slot of the mapped view array, so it is the top of the inflated
   * hierarchy.
   */
  @NonNull
  public final ConstraintLayout finderMapUserWrapper;

  /**
   * Views arrive already found and cast; the constructor only stores them, and _localFieldCount
   * goes to the base class to size its observed-field tracking.
   */
  public FragmentMapUserDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LocalizedButton finderMapRecordVehicleLoc, ConstraintLayout finderMapRecordVehicleLocContainer,
      LocalizedTextView finderMapRecordVehicleLocInfo, LocalizedImageView finderMapUserCloseSheet,
      LocalizedTextView finderMapUserContent, LocalizedImageView finderMapUserHandle,
      LocalizedImageView finderMapUserShareLocation, LocalizedTextView finderMapUserSubtitle,
      LocalizedTextView finderMapUserTitle, ConstraintLayout finderMapUserWrapper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.finderMapRecordVehicleLoc = finderMapRecordVehicleLoc;
    this.finderMapRecordVehicleLocContainer = finderMapRecordVehicleLocContainer;
    this.finderMapRecordVehicleLocInfo = finderMapRecordVehicleLocInfo;
    this.finderMapUserCloseSheet = finderMapUserCloseSheet;
    this.finderMapUserContent = finderMapUserContent;
    this.finderMapUserHandle = finderMapUserHandle;
    this.finderMapUserShareLocation = finderMapUserShareLocation;
    this.finderMapUserSubtitle = finderMapUserSubtitle;
    this.finderMapUserTitle = finderMapUserTitle;
    this.finderMapUserWrapper = finderMapUserWrapper;
  }

  @NonNull
  public static FragmentMapUserDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing a parent with attachToRoot false lets the inflater use the parent's layout
    // parameters without adding the view to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMapUserDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMapUserDetailBinding>inflateInternal(inflater, R.layout.fragment_map_user_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMapUserDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout parameters until the caller adds it
    // somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMapUserDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMapUserDetailBinding>inflateInternal(inflater, R.layout.fragment_map_user_detail, null, false, component);
  }

  public static FragmentMapUserDetailBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout rather than creating new views.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMapUserDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMapUserDetailBinding)bind(component, view, R.layout.fragment_map_user_detail);
  }
}
