/*
 * Exposes final, typed references to the five views of
 * fragment_service_scheduler_receive_reminders_screen. These are a ConstraintLayout, a
 * RecyclerView, a LocalizedButton and two LocalizedTextView labels. The static inflate and bind
 * methods pass that layout id to ViewDataBinding, which returns the matching concrete subclass
 * cast to this type. The constructor sets each field once from its arguments, in order.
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
import com.zaldetra.global.myuconnect.view.LocalizedButton;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

/**
 * Abstract; the concrete subclass supplies the views and the ViewDataBinding work.
 */
public abstract class FragmentServiceSchedulerReceiveRemindersScreenBinding extends ViewDataBinding {
  /**
   * The subclass shown passes slot 0, the root view of the layout, here.
   */
  @NonNull
  public final ConstraintLayout layoutSuccess;

  @NonNull
  public final RecyclerView reminderRecyclerView;

  @NonNull
  public final LocalizedButton ssrReceiveReminderBtn;

  @NonNull
  public final LocalizedTextView successSubtitleV2;

  @NonNull
  public final LocalizedTextView successTitleV2;

  /**
   * successSubtitleV2 and successTitleV2 share a type, so swapping those two arguments compiles
   * but crosses the labels.
   */
  public FragmentServiceSchedulerReceiveRemindersScreenBinding(Object _bindingComponent,
      View _root, int _localFieldCount, ConstraintLayout layoutSuccess,
      RecyclerView reminderRecyclerView, LocalizedButton ssrReceiveReminderBtn,
      LocalizedTextView successSubtitleV2, LocalizedTextView successTitleV2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutSuccess = layoutSuccess;
    this.reminderRecyclerView = reminderRecyclerView;
    this.ssrReceiveReminderBtn = ssrReceiveReminderBtn;
    this.successSubtitleV2 = successSubtitleV2;
    this.successTitleV2 = successTitleV2;
  }

  /**
   * Uses the default component from DataBindingUtil; with attachToRoot false, root only lends
   * layout parameters.
   */
  @NonNull
  public static FragmentServiceSchedulerReceiveRemindersScreenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes an explicit component and passes it unchanged to inflateInternal with this layout id.
   */
  @NonNull
  @Deprecated
  public static FragmentServiceSchedulerReceiveRemindersScreenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentServiceSchedulerReceiveRemindersScreenBinding>inflateInternal(inflater, R.layout.fragment_service_scheduler_receive_reminders_screen, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, via the overload below.
   */
  @NonNull
  public static FragmentServiceSchedulerReceiveRemindersScreenBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentServiceSchedulerReceiveRemindersScreenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentServiceSchedulerReceiveRemindersScreenBinding>inflateInternal(inflater, R.layout.fragment_service_scheduler_receive_reminders_screen, null, false, component);
  }

  /**
   * Wraps an already inflated view instead of inflating; the view must be the root of this layout.
   */
  public static FragmentServiceSchedulerReceiveRemindersScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentServiceSchedulerReceiveRemindersScreenBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Narrows the library's ViewDataBinding result, looked up by this layout id, to this type.
    return (FragmentServiceSchedulerReceiveRemindersScreenBinding)bind(component, view, R.layout.fragment_service_scheduler_receive_reminders_screen);
  }
}
