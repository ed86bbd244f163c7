/*
 * Typed view holder for the activity_abstract_standard layout. It exposes four toolbar views as
 * final fields, and its static methods either inflate that layout or bind to a view already
 * inflated from it. Each method without a component argument fills in DataBindingUtil's default
 * component and forwards to the deprecated overload. That overload hands the layout id to
 * ViewDataBinding, which builds the concrete binding.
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

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedImageView;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class ActivityAbstractStandardBinding extends ViewDataBinding {
  @NonNull
  public final LocalizedImageView absBackImageView;

  @NonNull
  public final ConstraintLayout absToolbar;

  @NonNull
  public final LinearLayout absToolbarBackTitle;

  @NonNull
  public final LocalizedTextView absToolbarTitle;

  /**
   * Only stores the view references it receives. ViewDataBinding's constructor takes the root and
   * the count of observed local fields.
   */
  public ActivityAbstractStandardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LocalizedImageView absBackImageView, ConstraintLayout absToolbar,
      LinearLayout absToolbarBackTitle, LocalizedTextView absToolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.absBackImageView = absBackImageView;
    this.absToolbar = absToolbar;
    this.absToolbarBackTitle = absToolbarBackTitle;
    this.absToolbarTitle = absToolbarTitle;
  }

  @NonNull
  public static ActivityAbstractStandardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates into root. With attachToRoot false, the layout only takes its layout params from
    // root, and the caller must add it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAbstractStandardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAbstractStandardBinding>inflateInternal(inflater, R.layout.activity_abstract_standard, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAbstractStandardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAbstractStandardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and attachToRoot false, so the returned root is detached and the caller
    // must set it as content or add it to a parent.
    return ViewDataBinding.<ActivityAbstractStandardBinding>inflateInternal(inflater, R.layout.activity_abstract_standard, null, false, component);
  }

  public static ActivityAbstractStandardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAbstractStandardBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view already inflated from activity_abstract_standard. The cast holds only if the
    // view really came from that layout.
    return (ActivityAbstractStandardBinding)bind(component, view, R.layout.activity_abstract_standard);
  }
}
