/*
 * Gives code typed access to the trip thumbnail layout: its address, date and time texts, the map
 * card with its preview image and progress animation, the start and end bullets with the view
 * between them, and the nested trip tag list. The inflate overloads build a new view tree from
 * fragment_trip_thumbnail, and bind wraps an existing one; each passes the default binding
 * component when none is given. The nested list is held as its own FragmentTripTagListBinding, so
 * its route and cost views are reached through tripBottomLayout rather than through fields of this
 * class.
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

/** Typed handles for fragment_trip_thumbnail: one field per view with an id, in the order of their names. */
public abstract class FragmentTripThumbnailBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout container;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedTextView endAddressTextBigTextView;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedTextView endAddressTextSmallTextView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView endBullet;

  @NonNull
  public final androidx.cardview.widget.CardView mapCardView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView mapPreview;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView mapProgressView;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedTextView startAddressTextBigTextView;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedTextView startAddressTextSmallTextView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView startBullet;

  @NonNull
  public final android.view.View startToEndLine;

  /**
   * This is the included layout's own binding rather than a single view, so a field such as
   * tripCostTextView is reached as tripBottomLayout.tripCostTextView.
   */
  @NonNull
  public final FragmentTripTagListBinding tripBottomLayout;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedTextView tripDateTextView;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout tripDetailsLayout;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout tripMapDetailsLayout;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout tripStartEndDetailsLayout;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedTextView tripTimeDetailsTextView;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedTextView tripTimeTextView;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedTextView tripTravelTimeTextView;

  /**
   * Each argument goes into the field of the same name. A subclass that passed two views of one
   * type in swapped positions, such as the big and small address texts, would still compile but
   * would fill the wrong fields.
   */
  public FragmentTripThumbnailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout container,
      com.zaldetra.global.myuconnect.view.LocalizedTextView endAddressTextBigTextView,
      com.zaldetra.global.myuconnect.view.LocalizedTextView endAddressTextSmallTextView,
      androidx.appcompat.widget.AppCompatImageView endBullet,
      androidx.cardview.widget.CardView mapCardView,
      androidx.appcompat.widget.AppCompatImageView mapPreview,
      com.airbnb.lottie.LottieAnimationView mapProgressView,
      com.zaldetra.global.myuconnect.view.LocalizedTextView startAddressTextBigTextView,
      com.zaldetra.global.myuconnect.view.LocalizedTextView startAddressTextSmallTextView,
      androidx.appcompat.widget.AppCompatImageView startBullet,
      android.view.View startToEndLine,
      FragmentTripTagListBinding tripBottomLayout,
      com.zaldetra.global.myuconnect.view.LocalizedTextView tripDateTextView,
      androidx.constraintlayout.widget.ConstraintLayout tripDetailsLayout,
      androidx.constraintlayout.widget.ConstraintLayout tripMapDetailsLayout,
      androidx.constraintlayout.widget.ConstraintLayout tripStartEndDetailsLayout,
      com.zaldetra.global.myuconnect.view.LocalizedTextView tripTimeDetailsTextView,
      com.zaldetra.global.myuconnect.view.LocalizedTextView tripTimeTextView,
      com.zaldetra.global.myuconnect.view.LocalizedTextView tripTravelTimeTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.endAddressTextBigTextView = endAddressTextBigTextView;
    this.endAddressTextSmallTextView = endAddressTextSmallTextView;
    this.endBullet = endBullet;
    this.mapCardView = mapCardView;
    this.mapPreview = mapPreview;
    this.mapProgressView = mapProgressView;
    this.startAddressTextBigTextView = startAddressTextBigTextView;
    this.startAddressTextSmallTextView = startAddressTextSmallTextView;
    this.startBullet = startBullet;
    this.startToEndLine = startToEndLine;
    this.tripBottomLayout = tripBottomLayout;
    this.tripDateTextView = tripDateTextView;
    this.tripDetailsLayout = tripDetailsLayout;
    this.tripMapDetailsLayout = tripMapDetailsLayout;
    this.tripStartEndDetailsLayout = tripStartEndDetailsLayout;
    this.tripTimeDetailsTextView = tripTimeDetailsTextView;
    this.tripTimeTextView = tripTimeTextView;
    this.tripTravelTimeTextView = tripTravelTimeTextView;
  }

  @NonNull
  public static FragmentTripThumbnailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes the default component on. With attachToRoot false, the root still supplies layout
    // parameters, but the view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTripThumbnailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates by layout id, so both the view tree and the binding class come from
    // fragment_trip_thumbnail.
    return ViewDataBinding.<FragmentTripThumbnailBinding>inflateInternal(inflater, R.layout.fragment_trip_thumbnail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTripThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTripThumbnailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the view is not attached and its root gets no parent layout
    // parameters.
    return ViewDataBinding.<FragmentTripThumbnailBinding>inflateInternal(inflater, R.layout.fragment_trip_thumbnail, null, false, component);
  }

  public static FragmentTripThumbnailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTripThumbnailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_trip_thumbnail; the layout id passed
    // here tells the library which binding to build.
    return (FragmentTripThumbnailBinding)bind(component, view, R.layout.fragment_trip_thumbnail);
  }
}
