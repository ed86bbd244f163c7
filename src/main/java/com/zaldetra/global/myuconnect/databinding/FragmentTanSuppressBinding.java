/*
 * Exposes the views of the fragment_tan_suppress layout as final typed fields: a switch and its
 * container, a selector layout, a time label, a speed selector and a separator, an expiration
 * label and a reset button. A concrete binding finds the views and passes them to the constructor.
 * inflate and bind return that binding for the layout, and they fall back to the default component
 * when none is given.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedButton;
import com.zaldetra.global.myuconnect.view.LocalizedSwitch;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;
import com.zaldetra.global.myuconnect.view.SpeedSelectorView;

public abstract class FragmentTanSuppressBinding extends ViewDataBinding {
  @NonNull
  public final LocalizedTextView expirationDateLabel;

  @NonNull
  public final LocalizedButton resetButton;

  @NonNull
  public final LinearLayout selectorLayout;

  @NonNull
  public final LocalizedTextView suppressionTimeLabel;

  @NonNull
  public final SpeedSelectorView suppressionTimeSelector;

  /**
   * Typed only as View, so callers can show, hide or size it but get no widget-specific methods.
   */
  @NonNull
  public final View suppressionTimeSeparator;

  @NonNull
  public final LinearLayout switchContainer;

  @NonNull
  public final LocalizedSwitch tanSuppressorSwitch;

  /**
   * The parameters come in alphabetical field order, which differs from the slot order the
   * concrete binding uses. Callers must match them by name and type, not by their position in the
   * layout.
   */
  public FragmentTanSuppressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LocalizedTextView expirationDateLabel, LocalizedButton resetButton,
      LinearLayout selectorLayout, LocalizedTextView suppressionTimeLabel,
      SpeedSelectorView suppressionTimeSelector, View suppressionTimeSeparator,
      LinearLayout switchContainer, LocalizedSwitch tanSuppressorSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.expirationDateLabel = expirationDateLabel;
    this.resetButton = resetButton;
    this.selectorLayout = selectorLayout;
    this.suppressionTimeLabel = suppressionTimeLabel;
    this.suppressionTimeSelector = suppressionTimeSelector;
    this.suppressionTimeSeparator = suppressionTimeSeparator;
    this.switchContainer = switchContainer;
    this.tanSuppressorSwitch = tanSuppressorSwitch;
  }

  @NonNull
  public static FragmentTanSuppressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated tree is added to root; when it is false, root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTanSuppressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTanSuppressBinding>inflateInternal(inflater, R.layout.fragment_tan_suppress, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTanSuppressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTanSuppressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and attachToRoot false.
    return ViewDataBinding.<FragmentTanSuppressBinding>inflateInternal(inflater, R.layout.fragment_tan_suppress, null, false, component);
  }

  public static FragmentTanSuppressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTanSuppressBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentTanSuppressBinding)bind(component, view, R.layout.fragment_tan_suppress);
  }
}
