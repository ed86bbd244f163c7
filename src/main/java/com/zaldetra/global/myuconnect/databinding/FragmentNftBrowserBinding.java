/*
 * Declares the typed handle for the NFT browser layout, holding the included toolbar's own binding
 * and a WebView, both fixed at construction. The static inflate and bind overloads all resolve to
 * inflateInternal or to the base bind with R.layout.fragment_nft_browser. They differ only in
 * parent, attach flag and data binding component.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;

public abstract class FragmentNftBrowserBinding extends ViewDataBinding {
  /**
   * Binding for the included toolbar layout rather than a plain view, so the toolbar's views are
   * reached through it.
   */
  @NonNull
  public final ToolbarMainBinding toolbar;

  @NonNull
  public final WebView webview;

  public FragmentNftBrowserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToolbarMainBinding toolbar, WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.webview = webview;
  }

  @NonNull
  public static FragmentNftBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNftBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentNftBrowserBinding>inflateInternal(inflater, R.layout.fragment_nft_browser, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNftBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNftBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the layout is inflated detached and no parent
    // layout params are applied to its root.
    return ViewDataBinding.<FragmentNftBrowserBinding>inflateInternal(inflater, R.layout.fragment_nft_browser, null, false, component);
  }

  public static FragmentNftBrowserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNftBrowserBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts whatever binding the base class finds or creates for this view; the view must be the
    // root of fragment_nft_browser.
    return (FragmentNftBrowserBinding)bind(component, view, R.layout.fragment_nft_browser);
  }
}
