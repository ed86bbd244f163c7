/*
 * Declares the typed view fields of a binding for one layout and the static ways to obtain one.
 * The fields come in sets of image, layout, title and value for altitude, pitch and roll. A
 * concrete subclass fills them once through the constructor after mapping the view tree. inflate
 * creates a new tree from R.layout.fragment_off_road_pages_detail_middle_trip, and bind wraps one
 * already inflated from it. The overloads without a component use the default one from
 * DataBindingUtil.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class FragmentOffRoadPagesDetailMiddleTripBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView altitudeIv;

  @NonNull
  public final ConstraintLayout altitudeLayout;

  @NonNull
  public final LocalizedTextView altitudeTitleTv;

  @NonNull
  public final LocalizedTextView altitudeValueTv;

  @NonNull
  public final AppCompatImageView pitchIv;

  @NonNull
  public final ConstraintLayout pitchLayout;

  @NonNull
  public final LocalizedTextView pitchTitleTv;

  @NonNull
  public final LocalizedTextView pitchValueTv;

  @NonNull
  public final AppCompatImageView rollIv;

  @NonNull
  public final ConstraintLayout rollLayout;

  @NonNull
  public final LocalizedTextView rollTitleTv;

  @NonNull
  public final LocalizedTextView rollValueTv;

  /**
   * Parameter order is alphabetical by field and must match the casts in the subclass. Swapping
   * two views of the same type would still compile and bind the wrong ones.
   */
  public FragmentOffRoadPagesDetailMiddleTripBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView altitudeIv, ConstraintLayout altitudeLayout,
      LocalizedTextView altitudeTitleTv, LocalizedTextView altitudeValueTv,
      AppCompatImageView pitchIv, ConstraintLayout pitchLayout, LocalizedTextView pitchTitleTv,
      LocalizedTextView pitchValueTv, AppCompatImageView rollIv, ConstraintLayout rollLayout,
      LocalizedTextView rollTitleTv, LocalizedTextView rollValueTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.altitudeIv = altitudeIv;
    this.altitudeLayout = altitudeLayout;
    this.altitudeTitleTv = altitudeTitleTv;
    this.altitudeValueTv = altitudeValueTv;
    this.pitchIv = pitchIv;
    this.pitchLayout = pitchLayout;
    this.pitchTitleTv = pitchTitleTv;
    this.pitchValueTv = pitchValueTv;
    this.rollIv = rollIv;
    this.rollLayout = rollLayout;
    this.rollTitleTv = rollTitleTv;
    this.rollValueTv = rollValueTv;
  }

  @NonNull
  public static FragmentOffRoadPagesDetailMiddleTripBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Shortcut that supplies the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOffRoadPagesDetailMiddleTripBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // attachToRoot decides whether the new tree is added to root or only takes its layout params.
    return ViewDataBinding.<FragmentOffRoadPagesDetailMiddleTripBinding>inflateInternal(inflater, R.layout.fragment_off_road_pages_detail_middle_trip, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOffRoadPagesDetailMiddleTripBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root view's layout params from the XML are not applied until the view is
    // added somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOffRoadPagesDetailMiddleTripBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentOffRoadPagesDetailMiddleTripBinding>inflateInternal(inflater, R.layout.fragment_off_road_pages_detail_middle_trip, null, false, component);
  }

  public static FragmentOffRoadPagesDetailMiddleTripBinding bind(@NonNull View view) {
    // Binds an existing view instead of inflating one. The view must be the root of this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOffRoadPagesDetailMiddleTripBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the general binding that the base method returns.
    return (FragmentOffRoadPagesDetailMiddleTripBinding) bind(component, view, R.layout.fragment_off_road_pages_detail_middle_trip);
  }
}
