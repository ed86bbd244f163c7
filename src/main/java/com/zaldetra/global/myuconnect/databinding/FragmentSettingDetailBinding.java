/*
 * Abstract binding for the settings-detail layout. It keeps final references to two option rows,
 * imperial and metric, each made of a ConstraintLayout, an ImageView and a LocalizedTextView, plus
 * a separator View. Static inflate and bind methods build instances from
 * R.layout.fragment_setting_detail. The non-deprecated overloads fill in the default binding
 * component and forward to the deprecated ones, which call into ViewDataBinding.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class FragmentSettingDetailBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout imperialContent;

  @NonNull
  public final ImageView imperialIv;

  @NonNull
  public final LocalizedTextView imperialTv;

  @NonNull
  public final ConstraintLayout metricCv;

  @NonNull
  public final ImageView metricIv;

  @NonNull
  public final LocalizedTextView metricTv;

  @NonNull
  public final View rowInfoSeparator;

  /**
   * Receives views already resolved and cast by a subclass and stores them unchanged;
   * _localFieldCount goes to ViewDataBinding for tracking observables.
   */
  public FragmentSettingDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout imperialContent, ImageView imperialIv, LocalizedTextView imperialTv,
      ConstraintLayout metricCv, ImageView metricIv, LocalizedTextView metricTv,
      View rowInfoSeparator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imperialContent = imperialContent;
    this.imperialIv = imperialIv;
    this.imperialTv = imperialTv;
    this.metricCv = metricCv;
    this.metricIv = metricIv;
    this.metricTv = metricTv;
    this.rowInfoSeparator = rowInfoSeparator;
  }

  @NonNull
  public static FragmentSettingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil's default component is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params for the inflated view, which is
    // not added to it.
    return ViewDataBinding.<FragmentSettingDetailBinding>inflateInternal(inflater, R.layout.fragment_setting_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSettingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Defaults the component the same way as the three-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the root element's layout_* attributes have no parent to be resolved
    // against.
    return ViewDataBinding.<FragmentSettingDetailBinding>inflateInternal(inflater, R.layout.fragment_setting_detail, null, false, component);
  }

  public static FragmentSettingDetailBinding bind(@NonNull View view) {
    // Uses the default component, as the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that has already been inflated from this layout; the cast assumes the layout id
    // resolves to this binding type.
    return (FragmentSettingDetailBinding)bind(component, view, R.layout.fragment_setting_detail);
  }
}
