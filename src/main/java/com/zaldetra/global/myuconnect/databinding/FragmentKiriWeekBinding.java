/*
 * Holds final references to the views of the fragment_kiri_week layout and a bindable view model,
 * and provides inflate and bind entry points that return a concrete binding for that layout. A
 * subclass implements setViewModel. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the overloads with one, which then call inflateInternal
 * or the base bind with R.layout.fragment_kiri_week.
 */
package com.zaldetra.global.myuconnect.databinding;

import app.kiri.phev.KiriPhevViewModel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedImageView;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class FragmentKiriWeekBinding extends ViewDataBinding {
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
  public final View kiriDivider;

  @NonNull
  public final ProgressBar kiriProgress;

  @NonNull
  public final View kiriWheelDivider;

  @NonNull
  public final LocalizedImageView kiriWheelIv;

  @NonNull
  public final LocalizedTextView totalKiriCharge;

  @NonNull
  public final LocalizedTextView totalKiriDistance;

  @NonNull
  public final LocalizedTextView totalKiriWeekCoinsInfoTv;

  @NonNull
  public final LocalizedTextView totalKiriWeekCoinsTv;

  @NonNull
  public final LocalizedTextView tv100To150;

  @NonNull
  public final LocalizedTextView tv150;

  @NonNull
  public final LocalizedTextView tv1To50;

  @NonNull
  public final LocalizedTextView tv50To100;

  @NonNull
  public final LocalizedTextView wheelDataInfoTv;

  @NonNull
  public final LocalizedTextView wheelDataTv;

  /**
   * Set by the subclass's setViewModel; getViewModel returns null until that has been called.
   */
  @Bindable
  public KiriPhevViewModel mViewModel;

  public FragmentKiriWeekBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LocalizedTextView chargeDataInfoTv, LocalizedTextView chargeDataTv, LocalizedTextView dateTv,
      View kiriChargeDivider, LocalizedImageView kiriChargeIv, View kiriDivider,
      ProgressBar kiriProgress, View kiriWheelDivider, LocalizedImageView kiriWheelIv,
      LocalizedTextView totalKiriCharge, LocalizedTextView totalKiriDistance,
      LocalizedTextView totalKiriWeekCoinsInfoTv, LocalizedTextView totalKiriWeekCoinsTv,
      LocalizedTextView tv100To150, LocalizedTextView tv150, LocalizedTextView tv1To50,
      LocalizedTextView tv50To100, LocalizedTextView wheelDataInfoTv,
      LocalizedTextView wheelDataTv) {
    // _localFieldCount tells the base class how many observable fields this binding can track;
    // each view argument is stored as given, once, which is why the view fields are final.
    super(_bindingComponent, _root, _localFieldCount);
    this.chargeDataInfoTv = chargeDataInfoTv;
    this.chargeDataTv = chargeDataTv;
    this.dateTv = dateTv;
    this.kiriChargeDivider = kiriChargeDivider;
    this.kiriChargeIv = kiriChargeIv;
    this.kiriDivider = kiriDivider;
    this.kiriProgress = kiriProgress;
    this.kiriWheelDivider = kiriWheelDivider;
    this.kiriWheelIv = kiriWheelIv;
    this.totalKiriCharge = totalKiriCharge;
    this.totalKiriDistance = totalKiriDistance;
    this.totalKiriWeekCoinsInfoTv = totalKiriWeekCoinsInfoTv;
    this.totalKiriWeekCoinsTv = totalKiriWeekCoinsTv;
    this.tv100To150 = tv100To150;
    this.tv150 = tv150;
    this.tv1To50 = tv1To50;
    this.tv50To100 = tv50To100;
    this.wheelDataInfoTv = wheelDataInfoTv;
    this.wheelDataTv = wheelDataTv;
  }

  /**
   * Implemented by the concrete binding, which stores the model in mViewModel and schedules a
   * rebind.
   */
  public abstract void setViewModel(@Nullable KiriPhevViewModel viewModel);

  @Nullable
  public KiriPhevViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentKiriWeekBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must add the returned root view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentKiriWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false means no parent layout params are applied at inflation.
    return ViewDataBinding.<FragmentKiriWeekBinding>inflateInternal(inflater, R.layout.fragment_kiri_week, null, false, component);
  }

  @NonNull
  public static FragmentKiriWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root, when not null, supplies the layout params; with attachToRoot true the inflated view is
    // also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentKiriWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentKiriWeekBinding>inflateInternal(inflater, R.layout.fragment_kiri_week, root, attachToRoot, component);
  }

  /**
   * For a view already inflated from fragment_kiri_week; it creates a binding over that view
   * instead of inflating a new one.
   */
  public static FragmentKiriWeekBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentKiriWeekBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base bind which binding to create for the view; the result is cast
    // to this type.
    return (FragmentKiriWeekBinding)bind(component, view, R.layout.fragment_kiri_week);
  }
}
