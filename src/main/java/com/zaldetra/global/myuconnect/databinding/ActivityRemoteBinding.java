/*
 * Declares handles for the activity_remote layout (divider, ViewPager2, TabLayout and a toolbar
 * ConstraintLayout) and a bindable RemoteActivity variable for the layout's expressions. The
 * subclass supplies the views through the constructor and implements setActivity; getActivity
 * returns the stored field. The inflate and bind factories follow the usual pattern with
 * R.layout.activity_remote.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.activity.RemoteActivity;
import com.google.android.material.tabs.TabLayout;

public abstract class ActivityRemoteBinding extends ViewDataBinding {
  @Bindable
  public RemoteActivity mActivity;

  @NonNull
  public final View divider;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Here toolbar is a plain ConstraintLayout in this layout, not a nested binding.
   */
  @NonNull
  public final ConstraintLayout toolbar;

  public ActivityRemoteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, ViewPager2 pager, TabLayout tabLayout, ConstraintLayout toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.pager = pager;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
  }

  /**
   * Only declared here; storing the value and any rebind it needs are left to the concrete
   * subclass.
   */
  public abstract void setActivity(@Nullable RemoteActivity activity);

  @Nullable
  public RemoteActivity getActivity() {
    return mActivity;
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters for the inflated tree.
   */
  @NonNull
  public static ActivityRemoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRemoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRemoteBinding>inflateInternal(inflater, R.layout.activity_remote, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRemoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRemoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment; the activity variable is still unset afterwards.
    return ViewDataBinding.<ActivityRemoteBinding>inflateInternal(inflater, R.layout.activity_remote, null, false, component);
  }

  public static ActivityRemoteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRemoteBinding bind(@NonNull View view, @Nullable Object component) {
    // Uses the layout id to match the view to this binding type, then casts the result.
    return (ActivityRemoteBinding)bind(component, view, R.layout.activity_remote);
  }
}
