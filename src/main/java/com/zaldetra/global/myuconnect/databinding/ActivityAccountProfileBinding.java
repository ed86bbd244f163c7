/*
 * Typed view holder for the activity_account_profile layout. It exposes a constraint Group and a
 * FrameLayout that hosts profile fragments. It also exposes two nested bindings, one for the
 * included toolbar layout and one for the pin-loading layout. Overloads without a component use
 * DataBindingUtil's default component and delegate to the overload that passes the layout id to
 * ViewDataBinding.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;

public abstract class ActivityAccountProfileBinding extends ViewDataBinding {
  @NonNull
  public final Group accountLayoutGroup;

  /**
   * This is the binding of an included layout, not a plain view, so the loader's own views are
   * reached through this object.
   */
  @NonNull
  public final PinActivityLoadingBinding pinLoader;

  @NonNull
  public final FrameLayout profileFragmentContainer;

  @NonNull
  public final ToolbarMainBinding toolbar;

  public ActivityAccountProfileBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Group accountLayoutGroup, PinActivityLoadingBinding pinLoader,
      FrameLayout profileFragmentContainer, ToolbarMainBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountLayoutGroup = accountLayoutGroup;
    this.pinLoader = pinLoader;
    this.profileFragmentContainer = profileFragmentContainer;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityAccountProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAccountProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_account_profile under root. The concrete subclass wires up the included
    // toolbar and loader bindings.
    return ViewDataBinding.<ActivityAccountProfileBinding>inflateInternal(inflater, R.layout.activity_account_profile, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAccountProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAccountProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Produces a detached hierarchy, with no parent and attachToRoot false.
    return ViewDataBinding.<ActivityAccountProfileBinding>inflateInternal(inflater, R.layout.activity_account_profile, null, false, component);
  }

  public static ActivityAccountProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAccountProfileBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Reuses a view already inflated from activity_account_profile. The cast holds only if the
    // view belongs to this layout.
    return (ActivityAccountProfileBinding)bind(component, view, R.layout.activity_account_profile);
  }
}
