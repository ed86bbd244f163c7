/*
 * Gives typed access to a generic information row built on a ConstraintLayout, exposing twelve
 * views: title, subtitle and top label texts, several icons, a separator, a guideline, two opener
 * views and the outer layout. The abstract class only stores these references; a generated
 * subclass finds them in the inflated tree and passes them in. Callers obtain an instance by
 * inflating the row layout through an inflate overload or by binding an existing row root, with
 * the short overloads supplying the default binding component.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class RowInfoGenericBinding extends ViewDataBinding {
  /**
   * Plain View references rather than a specific widget type, so only View methods such as
   * visibility and click listeners are available without a cast.
   */
  @NonNull
  public final View detailOpener;

  @NonNull
  public final View dialogOpener;

  @NonNull
  public final ConstraintLayout infoGeneric;

  @NonNull
  public final ImageView rowInfoAlertIcon;

  /**
   * A Guideline is a positioning helper of ConstraintLayout and is not drawn.
   */
  @NonNull
  public final Guideline rowInfoGuideline;

  @NonNull
  public final ImageView rowInfoInfoIcon;

  @NonNull
  public final ImageView rowInfoPhoneIcon;

  @NonNull
  public final View rowInfoSeparator;

  @NonNull
  public final ImageView rowInfoStartMarker;

  @NonNull
  public final LocalizedTextView rowInfoSubtitle;

  @NonNull
  public final LocalizedTextView rowInfoTitle;

  @NonNull
  public final LocalizedTextView rowInfoTopLabel;

  /**
   * Twelve views in field-name order follow the three base arguments; the parent constructor must
   * run first, as Java requires, before the final fields are assigned.
   */
  public RowInfoGenericBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View detailOpener, View dialogOpener, ConstraintLayout infoGeneric, ImageView rowInfoAlertIcon,
      Guideline rowInfoGuideline, ImageView rowInfoInfoIcon, ImageView rowInfoPhoneIcon,
      View rowInfoSeparator, ImageView rowInfoStartMarker, LocalizedTextView rowInfoSubtitle,
      LocalizedTextView rowInfoTitle, LocalizedTextView rowInfoTopLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detailOpener = detailOpener;
    this.dialogOpener = dialogOpener;
    this.infoGeneric = infoGeneric;
    this.rowInfoAlertIcon = rowInfoAlertIcon;
    this.rowInfoGuideline = rowInfoGuideline;
    this.rowInfoInfoIcon = rowInfoInfoIcon;
    this.rowInfoPhoneIcon = rowInfoPhoneIcon;
    this.rowInfoSeparator = rowInfoSeparator;
    this.rowInfoStartMarker = rowInfoStartMarker;
    this.rowInfoSubtitle = rowInfoSubtitle;
    this.rowInfoTitle = rowInfoTitle;
    this.rowInfoTopLabel = rowInfoTopLabel;
  }

  @NonNull
  public static RowInfoGenericBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowInfoGenericBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowInfoGenericBinding>inflateInternal(inflater, R.layout.row_info_generic, root, attachToRoot, component);
  }

  @NonNull
  public static RowInfoGenericBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowInfoGenericBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowInfoGenericBinding>inflateInternal(inflater, R.layout.row_info_generic, null, false, component);
  }

  /**
   * The view passed in must be the root of the generic info row layout, already inflated.
   */
  public static RowInfoGenericBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowInfoGenericBinding bind(@NonNull View view, @Nullable Object component) {
    return (RowInfoGenericBinding)bind(component, view, R.layout.row_info_generic);
  }
}
