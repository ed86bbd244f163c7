/*
 * Exposes the views of the fragment_kiri_last_event layout as typed final fields, along with one
 * bindable KiriPhevViewModel slot. Static inflate and bind methods create an instance either from
 * the layout or from a view that is already inflated. The abstract setViewModel leaves it to a
 * subclass to store the model and schedule a refresh of the views. getViewModel only reads back
 * the stored field.
 */
package com.zaldetra.global.myuconnect.databinding;

import app.kiri.phev.KiriPhevViewModel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedImageView;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class FragmentKiriLastEventBinding extends ViewDataBinding {
  @NonNull
  public final LocalizedTextView chargeDataInfoTv;

  @NonNull
  public final LocalizedTextView chargeDataTv;

  @NonNull
  public final LocalizedTextView dateTv;

  @NonNull
  public final View kiriChargeDivider;

  @NonNull
  public final LocalizedImageView kiriChargeIv;

  @NonNull
  public final View kiriWheelDivider;

  @NonNull
  public final LocalizedImageView kiriWheelIv;

  @NonNull
  public final LinearLayout totalKiriCharge;

  @NonNull
  public final LinearLayout totalKiriDistance;

  @NonNull
  public final LocalizedTextView wheelDataInfoTv;

  @NonNull
  public final LocalizedTextView wheelDataTv;

  /**
   * Holds the model last passed to setViewModel; it stays null until a model is set, so
   * getViewModel can return null.
   */
  @Bindable
  public KiriPhevViewModel mViewModel;

  /**
   * Each view arrives already resolved from the inflated layout and is kept final, so the fields
   * never change for the life of the binding. _localFieldCount tells the base class how many
   * observable sources it may track.
   */
  public FragmentKiriLastEventBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LocalizedTextView chargeDataInfoTv, LocalizedTextView chargeDataTv, LocalizedTextView dateTv,
      View kiriChargeDivider, LocalizedImageView kiriChargeIv, View kiriWheelDivider,
      LocalizedImageView kiriWheelIv, LinearLayout totalKiriCharge, LinearLayout totalKiriDistance,
      LocalizedTextView wheelDataInfoTv, LocalizedTextView wheelDataTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chargeDataInfoTv = chargeDataInfoTv;
    this.chargeDataTv = chargeDataTv;
    this.dateTv = dateTv;
    this.kiriChargeDivider = kiriChargeDivider;
    this.kiriChargeIv = kiriChargeIv;
    this.kiriWheelDivider = kiriWheelDivider;
    this.kiriWheelIv = kiriWheelIv;
    this.totalKiriCharge = totalKiriCharge;
    this.totalKiriDistance = totalKiriDistance;
    this.wheelDataInfoTv = wheelDataInfoTv;
    this.wheelDataTv = wheelDataTv;
  }

  public abstract void setViewModel(@Nullable KiriPhevViewModel viewModel);

  @Nullable
  public KiriPhevViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentKiriLastEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component and delegates to the overload that performs the
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentKiriLastEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, a non-null root only supplies layout parameters and the inflated
    // view is not added to it.
    return ViewDataBinding.<FragmentKiriLastEventBinding>inflateInternal(inflater, R.layout.fragment_kiri_last_event, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentKiriLastEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentKiriLastEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned binding's
    // root view to a container itself.
    return ViewDataBinding.<FragmentKiriLastEventBinding>inflateInternal(inflater, R.layout.fragment_kiri_last_event, null, false, component);
  }

  public static FragmentKiriLastEventBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentKiriLastEventBinding bind(@NonNull View view, @Nullable Object component) {
    // For the cast to hold, view must be the root of a fragment_kiri_last_event layout.
    return (FragmentKiriLastEventBinding)bind(component, view, R.layout.fragment_kiri_last_event);
  }
}
