/*
 * Declares typed handles to the views of the fragment_poi_search_base layout, on top of
 * ViewDataBinding. The inflate and bind methods pass that layout id to the data binding library.
 * FragmentPoiSearchBaseBindingImpl supplies the views to the constructor, which stores each one in
 * a final field. The favorites and history views each come as an image, a layout, a title and a
 * count text.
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

/**
 * A utility class for binding variables in a view.
 */
public abstract class FragmentPoiSearchBaseBinding extends ViewDataBinding {
  /**
   * Declared as a plain View, so anything beyond View methods needs a cast.
   */
  @NonNull
  public final android.view.View dividerFavorites;

  /**
   * Count shown beside favoritesTxt; historyCountTxt does the same for history. Both are separate
   * fields, so each can be set without touching the title.
   */
  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedTextView favoritesCountTxt;

  @NonNull
  public final android.widget.ImageView favoritesImg;

  @NonNull
  public final android.widget.LinearLayout favoritesLayout;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedTextView favoritesTxt;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedTextView historyCountTxt;

  @NonNull
  public final android.widget.ImageView historyImg;

  @NonNull
  public final android.widget.LinearLayout historyLayout;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedTextView historyTxt;

  /**
   * The view parameters follow field-name order, and the Impl's super call must cast and pass them
   * in the same order. The root ConstraintLayout has no field here; the Impl keeps it as
   * mboundView0.
   */
  public FragmentPoiSearchBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View dividerFavorites,
      com.zaldetra.global.myuconnect.view.LocalizedTextView favoritesCountTxt,
      android.widget.ImageView favoritesImg, android.widget.LinearLayout favoritesLayout,
      com.zaldetra.global.myuconnect.view.LocalizedTextView favoritesTxt,
      com.zaldetra.global.myuconnect.view.LocalizedTextView historyCountTxt,
      android.widget.ImageView historyImg, android.widget.LinearLayout historyLayout,
      com.zaldetra.global.myuconnect.view.LocalizedTextView historyTxt) {
    // Runs first so that ViewDataBinding holds the component and root before the fields are set.
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerFavorites = dividerFavorites;
    this.favoritesCountTxt = favoritesCountTxt;
    this.favoritesImg = favoritesImg;
    this.favoritesLayout = favoritesLayout;
    this.favoritesTxt = favoritesTxt;
    this.historyCountTxt = historyCountTxt;
    this.historyImg = historyImg;
    this.historyLayout = historyLayout;
    this.historyTxt = historyTxt;
  }

  /**
   * Uses the default component; when attachToRoot is true, the inflated tree is also added to
   * root.
   */
  @NonNull
  public static FragmentPoiSearchBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPoiSearchBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate paths end in inflateInternal, fixed to R.layout.fragment_poi_search_base.
    return ViewDataBinding.<FragmentPoiSearchBaseBinding>inflateInternal(inflater, R.layout.fragment_poi_search_base, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPoiSearchBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPoiSearchBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the returned tree is detached and the caller must add it to a container.
    return ViewDataBinding.<FragmentPoiSearchBaseBinding>inflateInternal(inflater, R.layout.fragment_poi_search_base, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static FragmentPoiSearchBaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPoiSearchBaseBinding bind(@NonNull View view, @Nullable Object component) {
    // Cast needed because the library returns a general ViewDataBinding.
    return (FragmentPoiSearchBaseBinding)bind(component, view, R.layout.fragment_poi_search_base);
  }
}
