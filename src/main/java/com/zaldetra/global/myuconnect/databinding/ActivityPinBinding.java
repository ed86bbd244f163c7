/*
 * Declares typed references to the views of a PIN entry screen: text keys, a fingerprint button, a
 * close icon, the rows that group them, title and subtitle text, the dots display, a lock image,
 * an error frame and a loading animation. A subclass finds these views and passes them to the
 * constructor, which stores each one unchanged. The static inflate and bind methods create a
 * binding for activity_pin or attach one to an existing view, using the default component when
 * none is given.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedImageView;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

/**
 * Each of the 26 view fields is final and assigned once in the constructor.
 */
public abstract class ActivityPinBinding extends ViewDataBinding {
  @NonNull
  public final LocalizedTextView btnBack;

  @NonNull
  public final LocalizedTextView btnEi;

  @NonNull
  public final ImageButton btnFingprint;

  @NonNull
  public final LocalizedTextView btnFive;

  @NonNull
  public final LocalizedTextView btnFour;

  @NonNull
  public final LocalizedTextView btnNine;

  @NonNull
  public final LocalizedTextView btnOne;

  @NonNull
  public final LocalizedTextView btnSeven;

  @NonNull
  public final LocalizedTextView btnSix;

  @NonNull
  public final LocalizedTextView btnTr;

  @NonNull
  public final LocalizedTextView btnTwo;

  @NonNull
  public final LocalizedTextView btnZero;

  @NonNull
  public final LocalizedImageView buttonClose;

  @NonNull
  public final LinearLayout demoRow;

  @NonNull
  public final LinearLayout fourRow;

  @NonNull
  public final LinearLayout oneRow;

  @NonNull
  public final LinearLayout passCodeView;

  @NonNull
  public final FrameLayout pinConnectionError;

  @NonNull
  public final LocalizedTextView pinDemoLabel;

  @NonNull
  public final LocalizedTextView pinDots;

  @NonNull
  public final ImageView pinLocked;

  @NonNull
  public final LottieAnimationView pinLottieLoader;

  @NonNull
  public final LocalizedTextView pinSubTitle;

  @NonNull
  public final LocalizedTextView pinTitle;

  @NonNull
  public final LinearLayout secondRow;

  @NonNull
  public final LinearLayout trRow;

  /**
   * Parameters follow the fields in alphabetical order, and many share a type; swapping two
   * LocalizedTextView arguments would still compile but attach the wrong view to a field.
   */
  public ActivityPinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LocalizedTextView btnBack, LocalizedTextView btnEi, ImageButton btnFingprint,
      LocalizedTextView btnFive, LocalizedTextView btnFour, LocalizedTextView btnNine,
      LocalizedTextView btnOne, LocalizedTextView btnSeven, LocalizedTextView btnSix,
      LocalizedTextView btnTr, LocalizedTextView btnTwo, LocalizedTextView btnZero,
      LocalizedImageView buttonClose, LinearLayout demoRow, LinearLayout fourRow,
      LinearLayout oneRow, LinearLayout passCodeView, FrameLayout pinConnectionError,
      LocalizedTextView pinDemoLabel, LocalizedTextView pinDots, ImageView pinLocked,
      LottieAnimationView pinLottieLoader, LocalizedTextView pinSubTitle,
      LocalizedTextView pinTitle, LinearLayout secondRow, LinearLayout trRow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnEi = btnEi;
    this.btnFingprint = btnFingprint;
    this.btnFive = btnFive;
    this.btnFour = btnFour;
    this.btnNine = btnNine;
    this.btnOne = btnOne;
    this.btnSeven = btnSeven;
    this.btnSix = btnSix;
    this.btnTr = btnTr;
    this.btnTwo = btnTwo;
    this.btnZero = btnZero;
    this.buttonClose = buttonClose;
    this.demoRow = demoRow;
    this.fourRow = fourRow;
    this.oneRow = oneRow;
    this.passCodeView = passCodeView;
    this.pinConnectionError = pinConnectionError;
    this.pinDemoLabel = pinDemoLabel;
    this.pinDots = pinDots;
    this.pinLocked = pinLocked;
    this.pinLottieLoader = pinLottieLoader;
    this.pinSubTitle = pinSubTitle;
    this.pinTitle = pinTitle;
    this.secondRow = secondRow;
    this.trRow = trRow;
  }

  @NonNull
  public static ActivityPinBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the caller adds the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here; the activity_pin id picks the binding class that is built.
    return ViewDataBinding.<ActivityPinBinding>inflateInternal(inflater, R.layout.activity_pin, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with null and false.
    return ViewDataBinding.<ActivityPinBinding>inflateInternal(inflater, R.layout.activity_pin, null, false, component);
  }

  public static ActivityPinBinding bind(@NonNull View view) {
    // Binds a view already inflated from activity_pin, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPinBinding bind(@NonNull View view, @Nullable Object component) {
    // The superclass builds the binding from the layout id, and the result is cast to this type.
    return (ActivityPinBinding)bind(component, view, R.layout.activity_pin);
  }
}
