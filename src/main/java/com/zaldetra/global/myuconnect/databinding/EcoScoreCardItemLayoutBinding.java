/*
 * Holds final, non-null references to eight views of a card layout: two LottieAnimationView
 * instances inside a RelativeLayout, a ConstraintLayout container, an arrow image, a divider and
 * two text views. The static inflate overloads all reach ViewDataBinding.inflateInternal with
 * eco_score_card_item_layout. The bind overloads wrap a view that is already inflated. Overloads
 * without a component pass the default component from DataBindingUtil. A subclass supplies the
 * views through the constructor.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedImageView;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class EcoScoreCardItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout ecoAnim;

  @NonNull
  public final LocalizedImageView ecoArrowIcon;

  @NonNull
  public final LottieAnimationView ecoBgAnimation;

  @NonNull
  public final ConstraintLayout ecoContainer;

  @NonNull
  public final View ecoDivider;

  @NonNull
  public final LottieAnimationView ecoGaugeAnimation;

  @NonNull
  public final LocalizedTextView ecoScoreIndex;

  @NonNull
  public final LocalizedTextView ecoScoreTv;

  /**
   * Each view is stored as passed, with no null check. The caller must pass the views in this
   * parameter order, the two animation views at their own positions.
   */
  public EcoScoreCardItemLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout ecoAnim, LocalizedImageView ecoArrowIcon,
      LottieAnimationView ecoBgAnimation, ConstraintLayout ecoContainer, View ecoDivider,
      LottieAnimationView ecoGaugeAnimation, LocalizedTextView ecoScoreIndex,
      LocalizedTextView ecoScoreTv) {
    // _localFieldCount is the number of observable fields the parent tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.ecoAnim = ecoAnim;
    this.ecoArrowIcon = ecoArrowIcon;
    this.ecoBgAnimation = ecoBgAnimation;
    this.ecoContainer = ecoContainer;
    this.ecoDivider = ecoDivider;
    this.ecoGaugeAnimation = ecoGaugeAnimation;
    this.ecoScoreIndex = ecoScoreIndex;
    this.ecoScoreTv = ecoScoreTv;
  }

  /**
   * Passes root and attachToRoot through unchanged. If attachToRoot is false, the returned view is
   * not added to root.
   */
  @NonNull
  public static EcoScoreCardItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EcoScoreCardItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EcoScoreCardItemLayoutBinding>inflateInternal(inflater, R.layout.eco_score_card_item_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and with attachToRoot false, so the root gets no layout parameters
   * from a container.
   */
  @NonNull
  public static EcoScoreCardItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EcoScoreCardItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EcoScoreCardItemLayoutBinding>inflateInternal(inflater, R.layout.eco_score_card_item_layout, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout instead of creating new views.
   */
  public static EcoScoreCardItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EcoScoreCardItemLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from eco_score_card_item_layout.
    return (EcoScoreCardItemLayoutBinding)bind(component, view, R.layout.eco_score_card_item_layout);
  }
}
