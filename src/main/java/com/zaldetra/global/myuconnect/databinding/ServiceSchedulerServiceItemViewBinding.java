/*
 * Exposes the views of one service row in the scheduler: a check box, name and price labels, an
 * info icon, a top divider, and a comment card holding an edit text. The single bindable variable
 * is a ServiceSchedulerServiceDetailsFragment reference, set through the abstract setFragment and
 * read back by getFragment. Creation runs through the static inflate or bind methods. These
 * resolve the service_scheduler_service_item_view layout and fall back to DataBindingUtil's
 * default component when none is given.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.fragment.servicescheduler.ServiceSchedulerServiceDetailsFragment;
import com.zaldetra.global.myuconnect.view.LocalizedCheckBox;
import com.zaldetra.global.myuconnect.view.LocalizedEditText;
import com.zaldetra.global.myuconnect.view.LocalizedImageView;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class ServiceSchedulerServiceItemViewBinding extends ViewDataBinding {
  @NonNull
  public final LocalizedCheckBox checkbox;

  @NonNull
  public final CardView commentCardView;

  @NonNull
  public final LocalizedEditText commentEditText;

  @NonNull
  public final LocalizedTextView nameTextView;

  @NonNull
  public final LocalizedTextView priceTextView;

  @NonNull
  public final LocalizedImageView serviceInfoButton;

  @NonNull
  public final View topDivider;

  /**
   * Holds the fragment passed to setFragment; it is null until then, so readers must allow for
   * that.
   */
  @Bindable
  public ServiceSchedulerServiceDetailsFragment mFragment;

  /**
   * Seven views arrive already resolved from the layout; the base class tracks _localFieldCount
   * observable fields.
   */
  public ServiceSchedulerServiceItemViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LocalizedCheckBox checkbox, CardView commentCardView,
      LocalizedEditText commentEditText, LocalizedTextView nameTextView,
      LocalizedTextView priceTextView, LocalizedImageView serviceInfoButton, View topDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkbox = checkbox;
    this.commentCardView = commentCardView;
    this.commentEditText = commentEditText;
    this.nameTextView = nameTextView;
    this.priceTextView = priceTextView;
    this.serviceInfoButton = serviceInfoButton;
    this.topDivider = topDivider;
  }

  /**
   * Implemented by the concrete class; a null fragment is accepted.
   */
  public abstract void setFragment(@Nullable ServiceSchedulerServiceDetailsFragment fragment);

  @Nullable
  public ServiceSchedulerServiceDetailsFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static ServiceSchedulerServiceItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ServiceSchedulerServiceItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends in this call or in its parentless twin below.
    return ViewDataBinding.<ServiceSchedulerServiceItemViewBinding>inflateInternal(inflater, R.layout.service_scheduler_service_item_view, root, attachToRoot, component);
  }

  @NonNull
  public static ServiceSchedulerServiceItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ServiceSchedulerServiceItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the root view.
    return ViewDataBinding.<ServiceSchedulerServiceItemViewBinding>inflateInternal(inflater, R.layout.service_scheduler_service_item_view, null, false, component);
  }

  public static ServiceSchedulerServiceItemViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ServiceSchedulerServiceItemViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Relies on the view having been inflated from service_scheduler_service_item_view, since the
    // binding is found by that layout id.
    return (ServiceSchedulerServiceItemViewBinding)bind(component, view, R.layout.service_scheduler_service_item_view);
  }
}
