/*
 * Declares the typed view fields for the notification profiles screen and the static factories
 * that create them. Each inflate overload and bind ends in ViewDataBinding, which inflates or
 * attaches the notification_profiles_fragment layout and returns the binding built for it. The
 * non-deprecated overloads only supply DataBindingUtil's default component. All fields are final
 * and set once by the constructor, so they stay fixed for the life of the binding.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fca.myconnect.iap.R;

public abstract class NotificationProfilesFragmentBinding extends ViewDataBinding {

  @NonNull

  public final ConstraintLayout addNewProfile;


  @NonNull

  public final com.zaldetra.global.myuconnect.view.LocalizedTextView addnewProfileLabel;

  @NonNull

  public final com.zaldetra.global.myuconnect.view.LocalizedTextView notificationCounterLabel;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull

  public final View notificationSeparator1;


  @NonNull

  public final com.zaldetra.global.myuconnect.view.LocalizedTextView notificationTitle;

  @NonNull

  public final ImageView profileAddnewImage;


  /**
   * List of profile entries; this binding assigns no adapter or layout manager to it.
   */
  @NonNull

  public final RecyclerView profileDetailList;


  /**
   * Views must arrive in exactly this parameter order. Three of them are LocalizedTextView, so
   * swapping two still compiles but wires the wrong text view. _localFieldCount is the number of
   * observable fields the superclass tracks.
   */
  public NotificationProfilesFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout addNewProfile, com.zaldetra.global.myuconnect.view.LocalizedTextView addnewProfileLabel, com.zaldetra.global.myuconnect.view.LocalizedTextView notificationCounterLabel, View notificationSeparator1, com.zaldetra.global.myuconnect.view.LocalizedTextView notificationTitle, ImageView profileAddnewImage, RecyclerView profileDetailList) {
    super(_bindingComponent, _root, _localFieldCount);

    this.addNewProfile = addNewProfile;


    this.addnewProfileLabel = addnewProfileLabel;

    this.notificationCounterLabel = notificationCounterLabel;

    this.notificationSeparator1 = notificationSeparator1;


    this.notificationTitle = notificationTitle;

    this.profileAddnewImage = profileAddnewImage;


    this.profileDetailList = profileDetailList;


  }


  @NonNull
  public static NotificationProfilesFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }


  @Deprecated
  @NonNull
  public static NotificationProfilesFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Hands the layout id to ViewDataBinding, which inflates the layout and returns the matching
    // binding typed as this class.
    return ViewDataBinding.<NotificationProfilesFragmentBinding>inflateInternal(inflater, R.layout.notification_profiles_fragment, root, attachToRoot, component);
  }


  @NonNull
  public static NotificationProfilesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }


  @Deprecated
  @NonNull
  public static NotificationProfilesFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<NotificationProfilesFragmentBinding>inflateInternal(inflater, R.layout.notification_profiles_fragment, null, false, component);
  }


  /**
   * Wraps a view tree already inflated from notification_profiles_fragment instead of inflating a
   * new one.
   */
  public static NotificationProfilesFragmentBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }


  @Deprecated
  public static NotificationProfilesFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (NotificationProfilesFragmentBinding) bind(component, view, R.layout.notification_profiles_fragment);
  }


}
