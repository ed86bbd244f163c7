/*
 * Wraps the item_trip_report_eco_data layout in a binding whose final fields expose its views.
 * These are a card root, a divider, two Lottie animation views, two localized text views and an
 * arrow image. The static inflate and bind entry points resolve to ViewDataBinding with this
 * layout id. Overloads without a component fill in DataBindingUtil's default component. The
 * concrete instance comes back with every field already assigned, so callers can read the views as
 * soon as a factory returns.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class ItemTripReportEcoDataBinding extends ViewDataBinding {
  /**
   * bgAnimation and ecoScoreAnimation are both Lottie views; which of them plays is left to
   * callers, as this binding never touches them.
   */
  @NonNull
  public final LottieAnimationView bgAnimation;

  /**
   * cardEco is the root of the layout, taken from mapping slot 0.
   */
  @NonNull
  public final CardView cardEco;

  @NonNull
  public final View ecoDivider;

  @NonNull
  public final LottieAnimationView ecoScoreAnimation;

  @NonNull
  public final LocalizedTextView ecoScoreTv;

  @NonNull
  public final LocalizedTextView profileTv;

  @NonNull
  public final AppCompatImageView rightArrow;

  /**
   * Assigns the seven views in parameter order and does no lookups itself; the mapping is done by
   * the subclass before calling this.
   */
  public ItemTripReportEcoDataBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LottieAnimationView bgAnimation, CardView cardEco, View ecoDivider,
      LottieAnimationView ecoScoreAnimation, LocalizedTextView ecoScoreTv,
      LocalizedTextView profileTv, AppCompatImageView rightArrow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgAnimation = bgAnimation;
    this.cardEco = cardEco;
    this.ecoDivider = ecoDivider;
    this.ecoScoreAnimation = ecoScoreAnimation;
    this.ecoScoreTv = ecoScoreTv;
    this.profileTv = profileTv;
    this.rightArrow = rightArrow;
  }

  @NonNull
  public static ItemTripReportEcoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTripReportEcoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing attachToRoot true adds the inflated card to root, and false returns it unattached
    // but with layout params taken from root.
    return ViewDataBinding.<ItemTripReportEcoDataBinding>inflateInternal(inflater, R.layout.item_trip_report_eco_data, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTripReportEcoDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTripReportEcoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflating with no parent and no attach gives a standalone card view, so any layout params
    // must come from the container it is later added to.
    return ViewDataBinding.<ItemTripReportEcoDataBinding>inflateInternal(inflater, R.layout.item_trip_report_eco_data, null, false, component);
  }

  public static ItemTripReportEcoDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTripReportEcoDataBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is valid only if the given view is the root of an item_trip_report_eco_data layout,
    // since the layout id chooses the binding that is built.
    return (ItemTripReportEcoDataBinding)bind(component, view, R.layout.item_trip_report_eco_data);
  }
}
