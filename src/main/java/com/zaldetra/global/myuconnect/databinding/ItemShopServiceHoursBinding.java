/*
 * Holds typed references to the day and hours text views of the item_shop_service_hours row and
 * offers static ways to inflate that layout or bind an existing view of it. A concrete subclass
 * maps the two views and passes them to the constructor. Every entry point passes the same layout
 * resource to ViewDataBinding.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class ItemShopServiceHoursBinding extends ViewDataBinding {
  @NonNull
  public final LocalizedTextView dayTextview;

  @NonNull
  public final LocalizedTextView hoursTextview;

  /**
   * Stores the two mapped text views. _localFieldCount goes unchanged to the base class as the
   * number of observed fields.
   */
  public ItemShopServiceHoursBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LocalizedTextView dayTextview, LocalizedTextView hoursTextview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dayTextview = dayTextview;
    this.hoursTextview = hoursTextview;
  }

  /**
   * attachToRoot decides whether the row is added to root or root only supplies layout parameters.
   */
  @NonNull
  public static ItemShopServiceHoursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component argument replaces DataBindingUtil's default when it is passed to
   * inflateInternal.
   */
  @Deprecated
  @NonNull
  public static ItemShopServiceHoursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemShopServiceHoursBinding>inflateInternal(inflater, R.layout.item_shop_service_hours, root, attachToRoot, component);
  }

  /**
   * No parent and no attaching, so the caller adds the returned root to a container.
   */
  @NonNull
  public static ItemShopServiceHoursBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemShopServiceHoursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemShopServiceHoursBinding>inflateInternal(inflater, R.layout.item_shop_service_hours, null, false, component);
  }

  /**
   * The view must be the root of an inflated item_shop_service_hours layout, since binding is done
   * against that layout id.
   */
  public static ItemShopServiceHoursBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemShopServiceHoursBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemShopServiceHoursBinding)bind(component, view, R.layout.item_shop_service_hours);
  }
}
