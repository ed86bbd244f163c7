/*
 * Holds typed references to the views of one subscription carousel card, including its title, old
 * and new prices, info icon and text, and a view-offer row, together with the CarouselViewItem
 * that the card shows. The item enters only through the abstract setBindingItem, so each concrete
 * subclass decides how item values reach these views. getBindingItem reads the field back. The
 * inflate overloads create the card layout through inflateInternal, and bind wraps an existing
 * card view. The overloads without a component forward DataBindingUtil.getDefaultComponent() to
 * the deprecated ones.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.model.subscriptions.CarouselViewItem;
import com.zaldetra.global.myuconnect.view.LocalizedImageView;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class SubscriptionsCarouselItemViewBinding extends ViewDataBinding {
  /**
   * The old and new prices are separate text views, so each can be changed without touching the
   * other.
   */
  @NonNull
  public final LocalizedTextView newPriceTv;

  @NonNull
  public final LocalizedTextView oldPriceTv;

  @NonNull
  public final LocalizedImageView productInfoIv;

  @NonNull
  public final LocalizedTextView productInfoTv;

  @NonNull
  public final LocalizedTextView productTitle;

  @NonNull
  public final LocalizedTextView viewOffer;

  /**
   * viewOfferContainer holds the view-offer row as one LinearLayout, apart from the viewOffer text
   * and viewOfferIv image references.
   */
  @NonNull
  public final LinearLayout viewOfferContainer;

  @NonNull
  public final LocalizedImageView viewOfferIv;

  @Bindable
  public CarouselViewItem mBindingItem;

  /**
   * Parameters follow alphabetical name order from newPriceTv to viewOfferIv; a subclass must pass
   * each cast view in that order.
   */
  public SubscriptionsCarouselItemViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LocalizedTextView newPriceTv, LocalizedTextView oldPriceTv,
      LocalizedImageView productInfoIv, LocalizedTextView productInfoTv,
      LocalizedTextView productTitle, LocalizedTextView viewOffer, LinearLayout viewOfferContainer,
      LocalizedImageView viewOfferIv) {
    // The view fields are assigned only after the base constructor returns, so they are null while
    // it runs.
    super(_bindingComponent, _root, _localFieldCount);
    this.newPriceTv = newPriceTv;
    this.oldPriceTv = oldPriceTv;
    this.productInfoIv = productInfoIv;
    this.productInfoTv = productInfoTv;
    this.productTitle = productTitle;
    this.viewOffer = viewOffer;
    this.viewOfferContainer = viewOfferContainer;
    this.viewOfferIv = viewOfferIv;
  }

  /**
   * Declared abstract, so this class alone sets no item; the subclass in use defines whether the
   * value is stored in mBindingItem and how the views are refreshed.
   */
  public abstract void setBindingItem(@Nullable CarouselViewItem bindingItem);

  /**
   * Returns the field as it stands, so a null item and a card that has never been bound look the
   * same to callers.
   */
  @Nullable
  public CarouselViewItem getBindingItem() {
    return mBindingItem;
  }

  @NonNull
  public static SubscriptionsCarouselItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SubscriptionsCarouselItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and attachToRoot false give a detached card, which a list or pager adapter can
    // attach itself.
    return ViewDataBinding.<SubscriptionsCarouselItemViewBinding>inflateInternal(inflater, R.layout.subscriptions_carousel_item_view, null, false, component);
  }

  @NonNull
  public static SubscriptionsCarouselItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SubscriptionsCarouselItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing the recycling parent with attachToRoot false lets the card pick up that parent's
    // layout params without being added to it.
    return ViewDataBinding.<SubscriptionsCarouselItemViewBinding>inflateInternal(inflater, R.layout.subscriptions_carousel_item_view, root, attachToRoot, component);
  }

  /**
   * Wraps a card view inflated elsewhere; the cast in the overload below assumes the layout id
   * maps to this binding type.
   */
  public static SubscriptionsCarouselItemViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SubscriptionsCarouselItemViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (SubscriptionsCarouselItemViewBinding)bind(component, view, R.layout.subscriptions_carousel_item_view);
  }
}
