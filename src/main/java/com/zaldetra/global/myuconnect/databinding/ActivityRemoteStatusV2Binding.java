/*
 * Declares typed fields for the seven named views in the remote vehicle status layout (version
 * two), with static methods to inflate that layout or bind an existing view. Two overloads are
 * marked deprecated; they take an explicit component, and the other overloads call them with
 * DataBindingUtil.getDefaultComponent(). inflateInternal makes the generated subclass, whose
 * constructor passes in the views it found.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;
import com.zaldetra.global.myuconnect.view.RemoteVehicleStatusImageView;

public abstract class ActivityRemoteStatusV2Binding extends ViewDataBinding {
  @NonNull
  public final View backBtn;

  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LocalizedTextView timestampTextView;

  @NonNull
  public final LocalizedTextView titleTextView;

  @NonNull
  public final View toolbarView;

  @NonNull
  public final RemoteVehicleStatusImageView vehicleImageView;

  /**
   * The constructor only stores the views, so their order must match the subclass's casts.
   */
  public ActivityRemoteStatusV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      View backBtn, AppCompatImageView backIcon, RecyclerView recyclerView,
      LocalizedTextView timestampTextView,
      LocalizedTextView titleTextView, View toolbarView,
      RemoteVehicleStatusImageView vehicleImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.backIcon = backIcon;
    this.recyclerView = recyclerView;
    this.timestampTextView = timestampTextView;
    this.titleTextView = titleTextView;
    this.toolbarView = toolbarView;
    this.vehicleImageView = vehicleImageView;
  }

  @NonNull
  public static ActivityRemoteStatusV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; attachToRoot decides whether the new view joins root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRemoteStatusV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource fixed here decides which binding class inflateInternal creates.
    return ViewDataBinding.<ActivityRemoteStatusV2Binding>inflateInternal(inflater, R.layout.activity_remote_status_v2, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRemoteStatusV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRemoteStatusV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Calls inflateInternal with a null parent and false, so layout parameters from a parent are
    // not applied.
    return ViewDataBinding.<ActivityRemoteStatusV2Binding>inflateInternal(inflater, R.layout.activity_remote_status_v2, null, false, component);
  }

  public static ActivityRemoteStatusV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRemoteStatusV2Binding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of the base bind, which fails if the view belongs to another layout.
    return (ActivityRemoteStatusV2Binding)bind(component, view, R.layout.activity_remote_status_v2);
  }
}
