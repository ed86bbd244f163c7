/*
 * Exposes the views of the secure delivery list-item layout (a check box, its constraint
 * container, a title and a subtitle) plus one bindable item, mSecureDeliveryItem. Concrete
 * subclasses implement setSecureDeliveryItem, and getSecureDeliveryItem returns whatever that
 * setter stored. Every inflate and bind path resolves the secure_delivery_service_item layout
 * through ViewDataBinding. Overloads without a component substitute DataBindingUtil's default one.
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
import com.zaldetra.global.myuconnect.model.securedeliveryservice.SecureDeliveryListItem;
import com.zaldetra.global.myuconnect.view.LocalizedCheckBox;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class SecureDeliveryServiceItemBinding extends ViewDataBinding {
  @NonNull
  public final LocalizedCheckBox sdsCheckbox;

  @NonNull
  public final ConstraintLayout sdsContainer;

  @NonNull
  public final LocalizedTextView sdsSubtitle;

  @NonNull
  public final LocalizedTextView sdsTitle;

  @Bindable
  public SecureDeliveryListItem mSecureDeliveryItem;

  public SecureDeliveryServiceItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LocalizedCheckBox sdsCheckbox, ConstraintLayout sdsContainer,
      LocalizedTextView sdsSubtitle, LocalizedTextView sdsTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sdsCheckbox = sdsCheckbox;
    this.sdsContainer = sdsContainer;
    this.sdsSubtitle = sdsSubtitle;
    this.sdsTitle = sdsTitle;
  }

  /**
   * Each concrete subclass decides how a new item is stored and whether views refresh; null is
   * accepted.
   */
  public abstract void setSecureDeliveryItem(@Nullable SecureDeliveryListItem secureDeliveryItem);

  @Nullable
  public SecureDeliveryListItem getSecureDeliveryItem() {
    return mSecureDeliveryItem;
  }

  @NonNull
  public static SecureDeliveryServiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SecureDeliveryServiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the layout is added to root as it is inflated; otherwise root only
    // lends layout parameters.
    return ViewDataBinding.<SecureDeliveryServiceItemBinding>inflateInternal(inflater, R.layout.secure_delivery_service_item, root, attachToRoot, component);
  }

  @NonNull
  public static SecureDeliveryServiceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SecureDeliveryServiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, leaving the caller to add the returned root
    // view.
    return ViewDataBinding.<SecureDeliveryServiceItemBinding>inflateInternal(inflater, R.layout.secure_delivery_service_item, null, false, component);
  }

  public static SecureDeliveryServiceItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SecureDeliveryServiceItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks the binding up by this layout id, so the view must have been inflated from that layout
    // for the cast to succeed.
    return (SecureDeliveryServiceItemBinding)bind(component, view, R.layout.secure_delivery_service_item);
  }
}
