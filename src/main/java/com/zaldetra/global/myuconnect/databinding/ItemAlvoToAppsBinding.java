/*
 * Holds typed references to the five views of the item_jeep_trails_apps row (divider, container,
 * end image, icon and title) and offers static ways to inflate that layout or attach to an
 * existing view of it. A concrete subclass maps the views and passes them in through the
 * constructor. All entry points pass R.layout.item_jeep_trails_apps to ViewDataBinding, so the
 * fields must match the views that layout declares.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class ItemAlvoToAppsBinding extends ViewDataBinding {
  @NonNull
  public final View dividerJtApp;

  @NonNull
  public final ConstraintLayout jtAppContainer;

  @NonNull
  public final AppCompatImageView jtAppEndImage;

  @NonNull
  public final AppCompatImageView jtAppIcon;

  @NonNull
  public final LocalizedTextView jtAppTitle;

  /**
   * Stores the mapped views in the fields. _localFieldCount goes unchanged to the base class as
   * the number of observed fields.
   */
  public ItemAlvoToAppsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View dividerJtApp, ConstraintLayout jtAppContainer, AppCompatImageView jtAppEndImage,
      AppCompatImageView jtAppIcon, LocalizedTextView jtAppTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerJtApp = dividerJtApp;
    this.jtAppContainer = jtAppContainer;
    this.jtAppEndImage = jtAppEndImage;
    this.jtAppIcon = jtAppIcon;
    this.jtAppTitle = jtAppTitle;
  }

  /**
   * Attaches the row to root only when attachToRoot is true. Otherwise root, if given, only shapes
   * the layout parameters.
   */
  @NonNull
  public static ItemAlvoToAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The explicit component is handed to inflateInternal in place of DataBindingUtil's default.
   */
  @Deprecated
  @NonNull
  public static ItemAlvoToAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAlvoToAppsBinding>inflateInternal(inflater, R.layout.item_jeep_trails_apps, root, attachToRoot, component);
  }

  /**
   * No parent and no attaching, so the caller must add the returned root to a container.
   */
  @NonNull
  public static ItemAlvoToAppsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAlvoToAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemAlvoToAppsBinding>inflateInternal(inflater, R.layout.item_jeep_trails_apps, null, false, component);
  }

  /**
   * Expects the root view of an inflated item_jeep_trails_apps layout, since binding is done
   * against that layout id.
   */
  public static ItemAlvoToAppsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAlvoToAppsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemAlvoToAppsBinding)bind(component, view, R.layout.item_jeep_trails_apps);
  }
}
