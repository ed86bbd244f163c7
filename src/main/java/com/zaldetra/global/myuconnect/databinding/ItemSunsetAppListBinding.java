/*
 * Gives typed access to the views of the item_sunset_app_list layout through a download button, an
 * icon and the root container. Each static factory either inflates that layout or wraps a view
 * that is already inflated. Every overload without a component argument supplies DataBindingUtil's
 * default component and forwards to the matching deprecated overload. That overload passes the
 * layout id to ViewDataBinding, which builds the concrete binding and fills these fields.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedButton;
import com.zaldetra.global.myuconnect.view.LocalizedImageView;

public abstract class ItemSunsetAppListBinding extends ViewDataBinding {
  @NonNull
  public final LocalizedButton sunsetAppDownload;

  @NonNull
  public final LocalizedImageView sunsetAppIcon;

  @NonNull
  public final ConstraintLayout sunsetLatamContainer;

  /**
   * Only stores views that the subclass constructor has already looked up; the int is the count of
   * observed local fields and goes straight to ViewDataBinding.
   */
  public ItemSunsetAppListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LocalizedButton sunsetAppDownload, LocalizedImageView sunsetAppIcon,
      ConstraintLayout sunsetLatamContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sunsetAppDownload = sunsetAppDownload;
    this.sunsetAppIcon = sunsetAppIcon;
    this.sunsetLatamContainer = sunsetLatamContainer;
  }

  @NonNull
  public static ItemSunsetAppListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSunsetAppListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Parent and attachToRoot pass through unchanged, so with attachToRoot false the caller must
    // add the returned root to a parent itself.
    return ViewDataBinding.<ItemSunsetAppListBinding>inflateInternal(inflater, R.layout.item_sunset_app_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSunsetAppListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSunsetAppListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false attach flag give a detached root that takes no layout params from
    // any parent.
    return ViewDataBinding.<ItemSunsetAppListBinding>inflateInternal(inflater, R.layout.item_sunset_app_list, null, false, component);
  }

  public static ItemSunsetAppListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSunsetAppListBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to build for the view; the cast holds only
    // when that view came from item_sunset_app_list.
    return (ItemSunsetAppListBinding)bind(component, view, R.layout.item_sunset_app_list);
  }
}
