/*
 * Holds direct references to the four views of the fragment_map_privacy_alert layout and offers
 * static factories that produce them. Each inflate overload funnels into
 * ViewDataBinding.inflateInternal with that layout id, and each bind overload into
 * ViewDataBinding.bind. The data binding library then picks the concrete subclass that fills the
 * fields, keyed by that layout id. The overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent() and call the deprecated overloads that take one.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class FragmentMapPrivacyAlertBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton finderMapPrivacyCloseSheet;

  @NonNull
  public final LocalizedTextView finderMapPrivacySubtitle;

  @NonNull
  public final LocalizedTextView finderMapPrivacyTitle;

  @NonNull
  public final ConstraintLayout finderMapPrivacyWrapper;

  /**
   * Reached only by subclasses through the factories: the views arrive already looked up, and
   * _localFieldCount tells the base class how many observable fields it must track.
   */
  public FragmentMapPrivacyAlertBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton finderMapPrivacyCloseSheet, LocalizedTextView finderMapPrivacySubtitle,
      LocalizedTextView finderMapPrivacyTitle, ConstraintLayout finderMapPrivacyWrapper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.finderMapPrivacyCloseSheet = finderMapPrivacyCloseSheet;
    this.finderMapPrivacySubtitle = finderMapPrivacySubtitle;
    this.finderMapPrivacyTitle = finderMapPrivacyTitle;
    this.finderMapPrivacyWrapper = finderMapPrivacyWrapper;
  }

  @NonNull
  public static FragmentMapPrivacyAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the new hierarchy is added to root; when false, root only lends
    // layout parameters and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMapPrivacyAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMapPrivacyAlertBinding>inflateInternal(inflater, R.layout.fragment_map_privacy_alert, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMapPrivacyAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMapPrivacyAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMapPrivacyAlertBinding>inflateInternal(inflater, R.layout.fragment_map_privacy_alert, null, false, component);
  }

  public static FragmentMapPrivacyAlertBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMapPrivacyAlertBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that is already inflated instead of creating new ones; the layout id selects
    // which binding class the library builds.
    return (FragmentMapPrivacyAlertBinding)bind(component, view, R.layout.fragment_map_privacy_alert);
  }
}
