/*
 * Holds final, non-null references to the seven views of a list-item layout, together with the
 * static factories that produce them. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with the digital_key_list_item resource. The bind overloads wrap
 * a view that is already inflated. The shorter overloads only add the default component from
 * DataBindingUtil. The fields are set once, in the constructor, which a subclass calls with the
 * views it found in the layout.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedImageView;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class DigitalKeyListItemBinding extends ViewDataBinding {
  @NonNull
  public final LocalizedTextView digitalKeyListAddNewKey;

  @NonNull
  public final View digitalKeyListItemLineSeparator;

  @NonNull
  public final LinearLayout digitalKeyListItemLinearLayout;

  @NonNull
  public final LocalizedTextView digitalKeyListItemStatus;

  @NonNull
  public final LocalizedTextView digitalKeyListItemSubtitle;

  @NonNull
  public final LocalizedTextView digitalKeyListItemTitle;

  @NonNull
  public final LocalizedImageView digitalKeyListStartImage;

  /**
   * Each view is stored exactly as given, with no null check, so the caller must pass views that
   * were really found in the layout.
   */
  public DigitalKeyListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LocalizedTextView digitalKeyListAddNewKey, View digitalKeyListItemLineSeparator,
      LinearLayout digitalKeyListItemLinearLayout, LocalizedTextView digitalKeyListItemStatus,
      LocalizedTextView digitalKeyListItemSubtitle, LocalizedTextView digitalKeyListItemTitle,
      LocalizedImageView digitalKeyListStartImage) {
    // _localFieldCount tells the parent how many observable fields to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.digitalKeyListAddNewKey = digitalKeyListAddNewKey;
    this.digitalKeyListItemLineSeparator = digitalKeyListItemLineSeparator;
    this.digitalKeyListItemLinearLayout = digitalKeyListItemLinearLayout;
    this.digitalKeyListItemStatus = digitalKeyListItemStatus;
    this.digitalKeyListItemSubtitle = digitalKeyListItemSubtitle;
    this.digitalKeyListItemTitle = digitalKeyListItemTitle;
    this.digitalKeyListStartImage = digitalKeyListStartImage;
  }

  /**
   * Passes root and attachToRoot through unchanged. When attachToRoot is false, the new view is
   * returned without being added to root.
   */
  @NonNull
  public static DigitalKeyListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DigitalKeyListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DigitalKeyListItemBinding>inflateInternal(inflater, R.layout.digital_key_list_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and with attachToRoot set to false, so the root view gets no layout
   * parameters from a container.
   */
  @NonNull
  public static DigitalKeyListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DigitalKeyListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DigitalKeyListItemBinding>inflateInternal(inflater, R.layout.digital_key_list_item, null, false, component);
  }

  /**
   * Wraps an existing view of this layout instead of inflating a new one.
   */
  public static DigitalKeyListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DigitalKeyListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from digital_key_list_item.
    return (DigitalKeyListItemBinding)bind(component, view, R.layout.digital_key_list_item);
  }
}
