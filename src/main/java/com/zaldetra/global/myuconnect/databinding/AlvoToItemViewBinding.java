/*
 * Maps the jeep_trails_item_view layout to typed fields: a right-arrow image, the jtBtn container,
 * a left LinearLayout, a preferred-flag image and three localized text views. The static inflate
 * overloads create the layout, and bind wraps an existing view. Both use DataBindingUtil's default
 * component unless one is given. They then defer to ViewDataBinding with this layout id, which
 * returns the concrete binding with all fields set. The root view has no field in this class.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedImageView;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

/**
 * Subclasses supply the concrete views; this type only holds them and offers the factories.
 */
public abstract class AlvoToItemViewBinding extends ViewDataBinding {
  @NonNull
  public final LocalizedImageView alvoToArrowRight;

  /**
   * jtBtn is a ConstraintLayout inside the item, not its root, because the root comes from slot 0
   * and is kept only by the implementation.
   */
  @NonNull
  public final ConstraintLayout jtBtn;

  @NonNull
  public final LinearLayout jtLeftContainer;

  @NonNull
  public final ImageView jtResultFlagPreferred;

  /**
   * The field named localizedTextView keeps its view id's name as it stands.
   */
  @NonNull
  public final LocalizedTextView localizedTextView;

  @NonNull
  public final LocalizedTextView trailLocation;

  @NonNull
  public final LocalizedTextView trailName;

  /**
   * Stores each passed view unchanged in the matching final field; _localFieldCount goes to
   * ViewDataBinding untouched.
   */
  public AlvoToItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LocalizedImageView alvoToArrowRight, ConstraintLayout jtBtn, LinearLayout jtLeftContainer,
      ImageView jtResultFlagPreferred, LocalizedTextView localizedTextView,
      LocalizedTextView trailLocation, LocalizedTextView trailName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alvoToArrowRight = alvoToArrowRight;
    this.jtBtn = jtBtn;
    this.jtLeftContainer = jtLeftContainer;
    this.jtResultFlagPreferred = jtResultFlagPreferred;
    this.localizedTextView = localizedTextView;
    this.trailLocation = trailLocation;
    this.trailName = trailName;
  }

  @NonNull
  public static AlvoToItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AlvoToItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent gives layout params, and attachToRoot decides whether the inflated item is also
    // added to it.
    return ViewDataBinding.<AlvoToItemViewBinding>inflateInternal(inflater, R.layout.jeep_trails_item_view, root, attachToRoot, component);
  }

  @NonNull
  public static AlvoToItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AlvoToItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the item's root is returned detached, without layout params from any
    // parent.
    return ViewDataBinding.<AlvoToItemViewBinding>inflateInternal(inflater, R.layout.jeep_trails_item_view, null, false, component);
  }

  public static AlvoToItemViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AlvoToItemViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from jeep_trails_item_view, since that layout id
    // picks the binding created for it.
    return (AlvoToItemViewBinding)bind(component, view, R.layout.jeep_trails_item_view);
  }
}
