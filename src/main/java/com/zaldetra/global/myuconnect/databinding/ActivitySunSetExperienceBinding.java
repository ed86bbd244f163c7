/*
 * Gives typed access to eight views of the activity_sun_set_experience layout: download and skip
 * buttons, a bottom button container, a logo and a main image, a header and a message text, and a
 * custom scroll view. The public inflate and bind methods fill in DataBindingUtil's default
 * component and delegate to the deprecated overloads. Those overloads pass this layout's id to the
 * ViewDataBinding helpers to create the concrete subclass. The constructor only stores what it
 * receives, so all view lookup happens before it runs.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.CustomScrollView;
import com.zaldetra.global.myuconnect.view.LocalizedButton;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class ActivitySunSetExperienceBinding extends ViewDataBinding {
  @NonNull
  public final LocalizedButton downloadButton;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final LocalizedTextView infoHeader;

  @NonNull
  public final LocalizedTextView infoMessage;

  @NonNull
  public final LocalizedButton skipButton;

  @NonNull
  public final ConstraintLayout sunsetButtonBottomContainer;

  @NonNull
  public final ImageView sunsetImage;

  /**
   * Typed as the custom scroll view, so its own methods are reachable without a cast.
   */
  @NonNull
  public final CustomScrollView sunsetScrollLayout;

  /**
   * Records the component, root and local field count in ViewDataBinding, then keeps the eight
   * references unchanged.
   */
  public ActivitySunSetExperienceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LocalizedButton downloadButton, ImageView imageLogo,
      LocalizedTextView infoHeader, LocalizedTextView infoMessage, LocalizedButton skipButton,
      ConstraintLayout sunsetButtonBottomContainer, ImageView sunsetImage,
      CustomScrollView sunsetScrollLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.downloadButton = downloadButton;
    this.imageLogo = imageLogo;
    this.infoHeader = infoHeader;
    this.infoMessage = infoMessage;
    this.skipButton = skipButton;
    this.sunsetButtonBottomContainer = sunsetButtonBottomContainer;
    this.sunsetImage = sunsetImage;
    this.sunsetScrollLayout = sunsetScrollLayout;
  }

  @NonNull
  public static ActivitySunSetExperienceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the tree stays detached.
   */
  @Deprecated
  @NonNull
  public static ActivitySunSetExperienceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySunSetExperienceBinding>inflateInternal(inflater, R.layout.activity_sun_set_experience, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySunSetExperienceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the tree is never attached.
   */
  @Deprecated
  @NonNull
  public static ActivitySunSetExperienceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySunSetExperienceBinding>inflateInternal(inflater, R.layout.activity_sun_set_experience, null, false, component);
  }

  public static ActivitySunSetExperienceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an already inflated view by this layout's id and casts the result to this type.
   */
  @Deprecated
  public static ActivitySunSetExperienceBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivitySunSetExperienceBinding)bind(component, view, R.layout.activity_sun_set_experience);
  }
}
