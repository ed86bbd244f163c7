package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;

/** Typed handles for eco_v2_score_item_layout: one field per view with an id, in the order of their names. */
public abstract class EcoV2ScoreItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedImageView scoreItemIcon;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedTextView scoreItemLabel;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedTextView scoreItemValue;

  public EcoV2ScoreItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.zaldetra.global.myuconnect.view.LocalizedImageView scoreItemIcon,
      com.zaldetra.global.myuconnect.view.LocalizedTextView scoreItemLabel,
      com.zaldetra.global.myuconnect.view.LocalizedTextView scoreItemValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scoreItemIcon = scoreItemIcon;
    this.scoreItemLabel = scoreItemLabel;
    this.scoreItemValue = scoreItemValue;
  }

  @NonNull
  public static EcoV2ScoreItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EcoV2ScoreItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EcoV2ScoreItemLayoutBinding>inflateInternal(inflater, R.layout.eco_v2_score_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static EcoV2ScoreItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EcoV2ScoreItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<EcoV2ScoreItemLayoutBinding>inflateInternal(inflater, R.layout.eco_v2_score_item_layout, null, false, component);
  }

  public static EcoV2ScoreItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EcoV2ScoreItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (EcoV2ScoreItemLayoutBinding)bind(component, view, R.layout.eco_v2_score_item_layout);
  }
}
