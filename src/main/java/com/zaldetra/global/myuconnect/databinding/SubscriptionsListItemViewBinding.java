/*
 * Base type for a subscription list row. It keeps typed references to the row's expiration text,
 * name text, text container and details button, along with the bindable row item. Every inflate
 * overload ends in inflateInternal with R.layout.subscriptions_list_item_view, and the overloads
 * without a component pass DataBindingUtil.getDefaultComponent(). Storing the item and refreshing
 * the views are left to the subclass through the abstract setItem.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.model.subscriptions.SubscriptionListViewItem;
import com.zaldetra.global.myuconnect.view.LocalizedButton;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class SubscriptionsListItemViewBinding extends ViewDataBinding {
  @NonNull
  public final LocalizedTextView productExpiration;

  @NonNull
  public final LocalizedTextView productNameTv;

  @NonNull
  public final ConstraintLayout textContainer;

  @NonNull
  public final LocalizedButton viewDetailsBtn;

  /**
   * Written only through the subclass setItem. It stays null until an item is set, so getItem may
   * return null.
   */
  @Bindable
  public SubscriptionListViewItem mItem;

  /**
   * The local field count passes straight to ViewDataBinding, and the Impl in this package passes
   * 0.
   */
  public SubscriptionsListItemViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LocalizedTextView productExpiration, LocalizedTextView productNameTv,
      ConstraintLayout textContainer, LocalizedButton viewDetailsBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.productExpiration = productExpiration;
    this.productNameTv = productNameTv;
    this.textContainer = textContainer;
    this.viewDetailsBtn = viewDetailsBtn;
  }

  /**
   * The Impl in this package stores the item, marks it dirty, notifies property 10 and requests a
   * rebind.
   */
  public abstract void setItem(@Nullable SubscriptionListViewItem item);

  @Nullable
  public SubscriptionListViewItem getItem() {
    return mItem;
  }

  @NonNull
  public static SubscriptionsListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Follows LayoutInflater rules: when attachToRoot is true and root is non-null, the row is
    // added to root. Otherwise root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SubscriptionsListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SubscriptionsListItemViewBinding>inflateInternal(inflater, R.layout.subscriptions_list_item_view, root, attachToRoot, component);
  }

  @NonNull
  public static SubscriptionsListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SubscriptionsListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the row is inflated detached and gets no layout
    // parameters from a parent.
    return ViewDataBinding.<SubscriptionsListItemViewBinding>inflateInternal(inflater, R.layout.subscriptions_list_item_view, null, false, component);
  }

  public static SubscriptionsListItemViewBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated instead of creating a new one, using the default
    // binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SubscriptionsListItemViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (SubscriptionsListItemViewBinding)bind(component, view, R.layout.subscriptions_list_item_view);
  }
}
