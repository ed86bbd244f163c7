/*
 * Base type for the "view more" list item. It exposes the item's single text view as viewMoreTv
 * and has no bindable variables. All inflate and bind overloads go through the library with
 * R.layout.subscriptions_view_more_item. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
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

public abstract class SubscriptionsViewMoreItemBinding extends ViewDataBinding {
  @NonNull
  public final LocalizedTextView viewMoreTv;

  public SubscriptionsViewMoreItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LocalizedTextView viewMoreTv) {
    super(_bindingComponent, _root, _localFieldCount);
    // Kept final, so the same text view stays attached to this binding for its whole lifetime.
    this.viewMoreTv = viewMoreTv;
  }

  @NonNull
  public static SubscriptionsViewMoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true and root is non-null, the item is added to root. Otherwise root
    // only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SubscriptionsViewMoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SubscriptionsViewMoreItemBinding>inflateInternal(inflater, R.layout.subscriptions_view_more_item, root, attachToRoot, component);
  }

  @NonNull
  public static SubscriptionsViewMoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SubscriptionsViewMoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the view is created detached and takes no layout parameters
    // from a parent.
    return ViewDataBinding.<SubscriptionsViewMoreItemBinding>inflateInternal(inflater, R.layout.subscriptions_view_more_item, null, false, component);
  }

  public static SubscriptionsViewMoreItemBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SubscriptionsViewMoreItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (SubscriptionsViewMoreItemBinding)bind(component, view, R.layout.subscriptions_view_more_item);
  }
}
