/*
 * Declares typed fields for the key deletion screen: a back image, a back-and-title row, a
 * fragment container, a toolbar container and a title. It also provides static inflate and bind
 * helpers for that layout. All inflate overloads end in ViewDataBinding.inflateInternal with the
 * key deletion layout ID. The component-less ones first supply DataBindingUtil's default
 * component, and bind casts the library's binding for an already inflated view.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedImageView;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class ActivityDkDeleteKeyAuthorizationBinding extends ViewDataBinding {
  @NonNull
  public final LocalizedImageView backImageView;

  @NonNull
  public final LinearLayout deleteKeyToolbarBackTitle;

  @NonNull
  public final FragmentContainerView fragmentDkDeleteKeyContainer;

  /**
   * Here the toolbar is a plain ConstraintLayout inside this layout, not a nested binding.
   */
  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final LocalizedTextView toolbarTitle;

  public ActivityDkDeleteKeyAuthorizationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LocalizedImageView backImageView,
      LinearLayout deleteKeyToolbarBackTitle, FragmentContainerView fragmentDkDeleteKeyContainer,
      ConstraintLayout toolbar, LocalizedTextView toolbarTitle) {
    // Only the observer table size is forwarded; the views are stored unchanged, and a subclass
    // supplies them from its slot array.
    super(_bindingComponent, _root, _localFieldCount);
    this.backImageView = backImageView;
    this.deleteKeyToolbarBackTitle = deleteKeyToolbarBackTitle;
    this.fragmentDkDeleteKeyContainer = fragmentDkDeleteKeyContainer;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public static ActivityDkDeleteKeyAuthorizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component; otherwise the same as the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityDkDeleteKeyAuthorizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the returned view is
    // not added to it.
    return ViewDataBinding.<ActivityDkDeleteKeyAuthorizationBinding>inflateInternal(inflater, R.layout.activity_dk_delete_key_authorization, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDkDeleteKeyAuthorizationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityDkDeleteKeyAuthorizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null root and false leave the caller to place the root view in a parent.
    return ViewDataBinding.<ActivityDkDeleteKeyAuthorizationBinding>inflateInternal(inflater, R.layout.activity_dk_delete_key_authorization, null, false, component);
  }

  public static ActivityDkDeleteKeyAuthorizationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityDkDeleteKeyAuthorizationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Narrows the general binding that the library finds for a view inflated from the key deletion
    // layout.
    return (ActivityDkDeleteKeyAuthorizationBinding)bind(component, view, R.layout.activity_dk_delete_key_authorization);
  }
}
