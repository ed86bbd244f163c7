/*
 * Wraps the marketplace_partner_info_screen layout as a binding that holds typed references to its
 * logo image, close image, header text and message text. Every static inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id, and every bind overload ends in
 * ViewDataBinding.bind with the same id. The overloads without a component argument look up
 * DataBindingUtil's default component first, so both routes pass through one code path. A concrete
 * subclass supplies the views by calling the constructor, and the final fields keep them for the
 * binding's lifetime.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class MarketplacePartnerInfoScreenBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final ImageView infoClose;

  @NonNull
  public final LocalizedTextView infoHeader;

  @NonNull
  public final LocalizedTextView infoMessage;

  /**
   * Views are taken positionally as logo, close, header, message. A caller that swaps the two
   * ImageView arguments or the two LocalizedTextView arguments still compiles, but each field
   * would then point at the wrong view.
   */
  public MarketplacePartnerInfoScreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imageLogo, ImageView infoClose,
      LocalizedTextView infoHeader, LocalizedTextView infoMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageLogo = imageLogo;
    this.infoClose = infoClose;
    this.infoHeader = infoHeader;
    this.infoMessage = infoMessage;
  }

  @NonNull
  public static MarketplacePartnerInfoScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component and forwards to the four-argument overload, so
    // both entry points build the binding the same way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MarketplacePartnerInfoScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout id and returns the binding tied to the new root view.
    // Passing root with attachToRoot false lets the parent's layout params apply without adding
    // the view to it.
    return ViewDataBinding.<MarketplacePartnerInfoScreenBinding>inflateInternal(inflater, R.layout.marketplace_partner_info_screen, root, attachToRoot, component);
  }

  @NonNull
  public static MarketplacePartnerInfoScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MarketplacePartnerInfoScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root's layout_* attributes have no parent to
    // resolve against, so the caller must add the view and supply params itself.
    return ViewDataBinding.<MarketplacePartnerInfoScreenBinding>inflateInternal(inflater, R.layout.marketplace_partner_info_screen, null, false, component);
  }

  public static MarketplacePartnerInfoScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MarketplacePartnerInfoScreenBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the view came from marketplace_partner_info_screen, because the
    // lookup is keyed by that layout id.
    return (MarketplacePartnerInfoScreenBinding)bind(component, view, R.layout.marketplace_partner_info_screen);
  }
}
