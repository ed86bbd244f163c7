/*
 * Declares the binding type for one data-sharing preference row: a title, a radio group with
 * accept and decline buttons, and a divider. The static inflate methods inflate
 * item_data_sharing_preferences, and bind wraps a view already inflated from it. Overloads without
 * a component pass the default binding component along. With no bindable variables, callers read
 * and set the radio state and title through the public view fields.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedRadioButton;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

/**
 * Final view fields are set once in the constructor and stay valid for the life of the binding.
 */
public abstract class ItemDataSharingPreferencesBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final LocalizedRadioButton radioButtonAccept;

  @NonNull
  public final LocalizedRadioButton radioButtonDecline;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final LocalizedTextView title;

  /**
   * A subclass must pass the views in this order: divider, accept, decline, group, title.
   */
  public ItemDataSharingPreferencesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View divider, LocalizedRadioButton radioButtonAccept,
      LocalizedRadioButton radioButtonDecline, RadioGroup radioGroup, LocalizedTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.radioButtonAccept = radioButtonAccept;
    this.radioButtonDecline = radioButtonDecline;
    this.radioGroup = radioGroup;
    this.title = title;
  }

  /**
   * When attachToRoot is false, root only provides layout parameters. This suits list item rows
   * the caller attaches later.
   */
  @NonNull
  public static ItemDataSharingPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDataSharingPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDataSharingPreferencesBinding>inflateInternal(inflater, R.layout.item_data_sharing_preferences, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDataSharingPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and never attaches the result.
   */
  @Deprecated
  @NonNull
  public static ItemDataSharingPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemDataSharingPreferencesBinding>inflateInternal(inflater, R.layout.item_data_sharing_preferences, null, false, component);
  }

  /**
   * For a row view already inflated from this layout; the cast below fails if the view belongs to
   * another layout.
   */
  public static ItemDataSharingPreferencesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDataSharingPreferencesBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemDataSharingPreferencesBinding)bind(component, view, R.layout.item_data_sharing_preferences);
  }
}
