/*
 * Holds final, non-null references to eight views of a screen layout: a toolbar with a title and
 * close image, a custom scroll view, two text views, a RecyclerView and a confirm button. Static
 * factories create the binding. The inflate overloads all reach ViewDataBinding.inflateInternal
 * with eco2_user_profile_fragment, and bind wraps a view that is already inflated. Overloads
 * without a component argument pass DataBindingUtil's default component.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.CustomScrollView;
import com.zaldetra.global.myuconnect.view.LocalizedButton;
import com.zaldetra.global.myuconnect.view.LocalizedImageView;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class Eco2UserProfileFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LocalizedButton btnConfirmUserProfile;

  @NonNull
  public final CustomScrollView dataLayout;

  @NonNull
  public final RecyclerView rvUserProfile;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final LocalizedImageView toolbarClose;

  @NonNull
  public final LocalizedTextView toolbarTitleTv;

  @NonNull
  public final LocalizedTextView tvIndication;

  @NonNull
  public final LocalizedTextView tvTotalUser;

  /**
   * The views are assigned as given, with no null check. A subclass must look them up in the
   * layout and pass them in this parameter order.
   */
  public Eco2UserProfileFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LocalizedButton btnConfirmUserProfile, CustomScrollView dataLayout,
      RecyclerView rvUserProfile, ConstraintLayout toolbar, LocalizedImageView toolbarClose,
      LocalizedTextView toolbarTitleTv, LocalizedTextView tvIndication,
      LocalizedTextView tvTotalUser) {
    // _localFieldCount is the number of observable fields the parent will watch.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirmUserProfile = btnConfirmUserProfile;
    this.dataLayout = dataLayout;
    this.rvUserProfile = rvUserProfile;
    this.toolbar = toolbar;
    this.toolbarClose = toolbarClose;
    this.toolbarTitleTv = toolbarTitleTv;
    this.tvIndication = tvIndication;
    this.tvTotalUser = tvTotalUser;
  }

  /**
   * root and attachToRoot go to inflateInternal unchanged. With attachToRoot false, the view is
   * returned without being added to root.
   */
  @NonNull
  public static Eco2UserProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static Eco2UserProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<Eco2UserProfileFragmentBinding>inflateInternal(inflater, R.layout.eco2_user_profile_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and with attachToRoot false, so the root view gets no layout
   * parameters from a container.
   */
  @NonNull
  public static Eco2UserProfileFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static Eco2UserProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<Eco2UserProfileFragmentBinding>inflateInternal(inflater, R.layout.eco2_user_profile_fragment, null, false, component);
  }

  /**
   * Reuses a view that was already inflated from this layout, without inflating again.
   */
  public static Eco2UserProfileFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Eco2UserProfileFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view comes from eco2_user_profile_fragment.
    return (Eco2UserProfileFragmentBinding)bind(component, view, R.layout.eco2_user_profile_fragment);
  }
}
