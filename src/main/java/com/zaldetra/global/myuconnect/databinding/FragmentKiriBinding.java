/*
 * Gives typed access to the thirteen views of this layout: a close ImageButton, two images, a
 * title, a description, and two ConstraintLayout containers with coin totals and their labels. It
 * also holds two dividers and a button. The static inflate overloads build a new tree and bind
 * wraps one that already exists. Every route ends in ViewDataBinding, which creates the concrete
 * subclass and passes each located view to the constructor, after which the final fields stay
 * fixed.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedButton;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class FragmentKiriBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton closeKiri;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final AppCompatImageView ivCarrefourBio;

  @NonNull
  public final LocalizedButton kiriButton;

  @NonNull
  public final LocalizedTextView kiriDescription;

  @NonNull
  public final ImageView kiriFragmentImage;

  @NonNull
  public final ConstraintLayout kiriLastTripContainer;

  @NonNull
  public final LocalizedTextView kiriTitle;

  @NonNull
  public final LocalizedTextView kiriTotalCoins;

  @NonNull
  public final ConstraintLayout kiriTotalCoinsContainer;

  @NonNull
  public final LocalizedTextView kiriTotalCoinsLabel;

  @NonNull
  public final LocalizedTextView lastTripCoins;

  @NonNull
  public final View secondDivider;

  /**
   * Five parameters are LocalizedTextViews, two are ConstraintLayouts and two are plain Views, so
   * a swapped argument would compile yet mislabel a field. The subclass must supply views in
   * exactly this order.
   */
  public FragmentKiriBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton closeKiri, View firstDivider, AppCompatImageView ivCarrefourBio,
      LocalizedButton kiriButton, LocalizedTextView kiriDescription, ImageView kiriFragmentImage,
      ConstraintLayout kiriLastTripContainer, LocalizedTextView kiriTitle,
      LocalizedTextView kiriTotalCoins, ConstraintLayout kiriTotalCoinsContainer,
      LocalizedTextView kiriTotalCoinsLabel, LocalizedTextView lastTripCoins, View secondDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeKiri = closeKiri;
    this.firstDivider = firstDivider;
    this.ivCarrefourBio = ivCarrefourBio;
    this.kiriButton = kiriButton;
    this.kiriDescription = kiriDescription;
    this.kiriFragmentImage = kiriFragmentImage;
    this.kiriLastTripContainer = kiriLastTripContainer;
    this.kiriTitle = kiriTitle;
    this.kiriTotalCoins = kiriTotalCoins;
    this.kiriTotalCoinsContainer = kiriTotalCoinsContainer;
    this.kiriTotalCoinsLabel = kiriTotalCoinsLabel;
    this.lastTripCoins = lastTripCoins;
    this.secondDivider = secondDivider;
  }

  @NonNull
  public static FragmentKiriBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component. With attachToRoot true the tree is added to root; otherwise
    // root only provides layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentKiriBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which concrete binding the library creates, so it must stay this
    // class's own layout.
    return ViewDataBinding.<FragmentKiriBinding>inflateInternal(inflater, R.layout.fragment_kiri, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentKiriBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the two-argument form with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentKiriBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attachment, the caller must place the returned root in a
    // container.
    return ViewDataBinding.<FragmentKiriBinding>inflateInternal(inflater, R.layout.fragment_kiri, null, false, component);
  }

  public static FragmentKiriBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentKiriBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of this layout, because the cast depends on the library
    // returning the binding for this layout id.
    return (FragmentKiriBinding)bind(component, view, R.layout.fragment_kiri);
  }
}
