/*
 * Declares the typed binding for the activity_calendar_sync layout. It holds non-null references
 * to the back button, back image, edit button, navigation host container and toolbar. It also
 * holds two bindable variables: a view model and the owning activity. Every static inflate and
 * bind overload resolves to this layout id, so each instance wraps that layout. Subclasses supply
 * the setters that store each variable and schedule a rebind.
 */
package com.zaldetra.global.myuconnect.databinding;

import app.calendarsync.viewmodel.CalendarSyncViewModel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.activity.calendarsync.CalendarSyncActivity;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class ActivityCalendarSyncBinding extends ViewDataBinding {
  @NonNull
  public final LocalizedTextView backButton;

  @NonNull
  public final AppCompatImageView backImageView;

  @NonNull
  public final LocalizedTextView editButton;

  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final ConstraintLayout toolbar;

  /**
   * Read by the edit button's bindings and by the edit click. It stays null until setViewModel is
   * called.
   */
  @Bindable
  public CalendarSyncViewModel mViewModel;

  /**
   * Target of the back click. While it is null, a back click does nothing.
   */
  @Bindable
  public CalendarSyncActivity mActivity;

  /**
   * _localFieldCount is the number of observed objects the subclass tracks. The view arguments are
   * already resolved from the inflated tree.
   */
  public ActivityCalendarSyncBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LocalizedTextView backButton, AppCompatImageView backImageView,
      LocalizedTextView editButton, FragmentContainerView navHostFragment,
      ConstraintLayout toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.backImageView = backImageView;
    this.editButton = editButton;
    this.navHostFragment = navHostFragment;
    this.toolbar = toolbar;
  }

  /**
   * Implementations store the value and mark it dirty, so the next binding pass reads it again.
   */
  public abstract void setViewModel(@Nullable CalendarSyncViewModel viewModel);

  @Nullable
  public CalendarSyncViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setActivity(@Nullable CalendarSyncActivity activity);

  @Nullable
  public CalendarSyncActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityCalendarSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCalendarSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCalendarSyncBinding>inflateInternal(inflater, R.layout.activity_calendar_sync, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCalendarSyncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCalendarSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCalendarSyncBinding>inflateInternal(inflater, R.layout.activity_calendar_sync, null, false, component);
  }

  /**
   * Wraps a view that is already inflated. The casting overload assumes the view came from
   * activity_calendar_sync.
   */
  public static ActivityCalendarSyncBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCalendarSyncBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCalendarSyncBinding)bind(component, view, R.layout.activity_calendar_sync);
  }
}
