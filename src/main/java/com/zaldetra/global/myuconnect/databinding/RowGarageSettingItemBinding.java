/*
 * Gives typed access to a garage setting row layout: its images, text labels, separator, inner
 * container and outer constraint layout wrapper. The abstract class holds the nine view
 * references, and a generated subclass finds them in the inflated tree and passes them to the
 * constructor in a fixed parameter order. Rows are obtained either by inflating the layout through
 * an inflate overload or by binding an existing row root, with the short overloads filling in the
 * default binding component.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class RowGarageSettingItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView garageRightArrow;

  @NonNull
  public final View garageSpinnerBottomSeparator;

  @NonNull
  public final ImageView garageSpinnerCheck;

  @NonNull
  public final LinearLayout garageSpinnerContainer;

  @NonNull
  public final ImageView garageSpinnerImage;

  @NonNull
  public final LocalizedTextView garageSpinnerModel;

  @NonNull
  public final LocalizedTextView garageSpinnerPending;

  /**
   * Outer wrapper of the row; the concrete subclass passes the layout's root view here.
   */
  @NonNull
  public final ConstraintLayout garageSpinnerWrapper;

  @NonNull
  public final LocalizedTextView garageSpinnerYear;

  /**
   * Parameters arrive in alphabetical order of field name, not layout order, so a caller must
   * match each view to its named slot; a type mismatch fails at compile time, but two views of the
   * same type swapped would not.
   */
  public RowGarageSettingItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView garageRightArrow, View garageSpinnerBottomSeparator,
      ImageView garageSpinnerCheck, LinearLayout garageSpinnerContainer, ImageView garageSpinnerImage,
      LocalizedTextView garageSpinnerModel, LocalizedTextView garageSpinnerPending,
      ConstraintLayout garageSpinnerWrapper, LocalizedTextView garageSpinnerYear) {
    super(_bindingComponent, _root, _localFieldCount);
    this.garageRightArrow = garageRightArrow;
    this.garageSpinnerBottomSeparator = garageSpinnerBottomSeparator;
    this.garageSpinnerCheck = garageSpinnerCheck;
    this.garageSpinnerContainer = garageSpinnerContainer;
    this.garageSpinnerImage = garageSpinnerImage;
    this.garageSpinnerModel = garageSpinnerModel;
    this.garageSpinnerPending = garageSpinnerPending;
    this.garageSpinnerWrapper = garageSpinnerWrapper;
    this.garageSpinnerYear = garageSpinnerYear;
  }

  @NonNull
  public static RowGarageSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated row is added to root immediately; with false, root
    // only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowGarageSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowGarageSettingItemBinding>inflateInternal(inflater, R.layout.row_garage_setting_item, root, attachToRoot, component);
  }

  @NonNull
  public static RowGarageSettingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowGarageSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowGarageSettingItemBinding>inflateInternal(inflater, R.layout.row_garage_setting_item, null, false, component);
  }

  /**
   * Wraps a view that is already the root of this row layout instead of inflating a new one.
   */
  public static RowGarageSettingItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowGarageSettingItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (RowGarageSettingItemBinding)bind(component, view, R.layout.row_garage_setting_item);
  }
}
