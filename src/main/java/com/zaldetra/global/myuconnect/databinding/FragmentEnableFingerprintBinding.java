/*
 * Holds typed references to the views of the fragment_enable_fingerprint layout: two buttons and a
 * message text view, each kept as a final field. Static factories either inflate the layout or
 * wrap a view already inflated from it. No bindable variables are declared, so callers set text
 * and click handlers on these views directly.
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
import com.zaldetra.global.myuconnect.view.LocalizedButton;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class FragmentEnableFingerprintBinding extends ViewDataBinding {
  @NonNull
  public final LocalizedButton fingEnableActionBtn;

  @NonNull
  public final LocalizedButton fingEnableKoBtn;

  @NonNull
  public final LocalizedTextView fingEnableMessage;

  /**
   * Views are stored as given; the concrete subclass supplies _localFieldCount.
   */
  public FragmentEnableFingerprintBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LocalizedButton fingEnableActionBtn, LocalizedButton fingEnableKoBtn,
      LocalizedTextView fingEnableMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fingEnableActionBtn = fingEnableActionBtn;
    this.fingEnableKoBtn = fingEnableKoBtn;
    this.fingEnableMessage = fingEnableMessage;
  }

  /**
   * Uses the default binding component. With attachToRoot true the inflated tree is added to root;
   * a non-null root also supplies layout parameters for the top view.
   */
  @NonNull
  public static FragmentEnableFingerprintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEnableFingerprintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEnableFingerprintBinding>inflateInternal(inflater, R.layout.fragment_enable_fingerprint, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the result is detached and gets no layout parameters from a
   * parent.
   */
  @NonNull
  public static FragmentEnableFingerprintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEnableFingerprintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentEnableFingerprintBinding>inflateInternal(inflater, R.layout.fragment_enable_fingerprint, null, false, component);
  }

  /**
   * Wraps an existing view tree instead of inflating a new one; the cast in the overload below
   * assumes the tree came from fragment_enable_fingerprint.
   */
  public static FragmentEnableFingerprintBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEnableFingerprintBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentEnableFingerprintBinding)bind(component, view, R.layout.fragment_enable_fingerprint);
  }
}
