/*
 * Holds typed references to the image, title and description views of one smartphone station
 * tutorial page. The factory methods either inflate that page layout or wrap an existing view
 * tree. The overloads without a component fill in DataBindingUtil.getDefaultComponent() and
 * forward to the deprecated ones, so every path ends in inflateInternal or bind with this layout's
 * resource id. All three views are set once in the constructor and are final after that.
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
import com.zaldetra.global.myuconnect.view.LocalizedImageView;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class SmartphoneStationTutorialPageFragmentBinding extends ViewDataBinding {
  /**
   * The title and description are both LocalizedTextView, so only the field name tells them apart;
   * code that picks one by type alone can reach the wrong view.
   */
  @NonNull
  public final LocalizedTextView smartphoneStationFeatureDescriptionTextView;

  @NonNull
  public final LocalizedTextView smartphoneStationFeatureTitleTextView;

  @NonNull
  public final LocalizedImageView smartphoneStationTutorialImageView;

  /**
   * Takes the description, then the title, then the image, which is alphabetical order and not
   * their order in the layout; a subclass must match its casts to this order.
   */
  public SmartphoneStationTutorialPageFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      LocalizedTextView smartphoneStationFeatureDescriptionTextView,
      LocalizedTextView smartphoneStationFeatureTitleTextView,
      LocalizedImageView smartphoneStationTutorialImageView) {
    // The view fields are stored only after the base class holds the component and root, so they
    // are null while the base constructor runs.
    super(_bindingComponent, _root, _localFieldCount);
    this.smartphoneStationFeatureDescriptionTextView = smartphoneStationFeatureDescriptionTextView;
    this.smartphoneStationFeatureTitleTextView = smartphoneStationFeatureTitleTextView;
    this.smartphoneStationTutorialImageView = smartphoneStationTutorialImageView;
  }

  @NonNull
  public static SmartphoneStationTutorialPageFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmartphoneStationTutorialPageFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // There is no parent and attachToRoot is false, so the page root comes back detached and the
    // caller must add it to a container.
    return ViewDataBinding.<SmartphoneStationTutorialPageFragmentBinding>inflateInternal(inflater, R.layout.smartphone_station_tutorial_page_fragment, null, false, component);
  }

  @NonNull
  public static SmartphoneStationTutorialPageFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmartphoneStationTutorialPageFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // A non-null root with attachToRoot false only supplies layout params; with true the page is
    // added to root at once.
    return ViewDataBinding.<SmartphoneStationTutorialPageFragmentBinding>inflateInternal(inflater, R.layout.smartphone_station_tutorial_page_fragment, root, attachToRoot, component);
  }

  /**
   * Wraps a page view inflated elsewhere; the deprecated overload casts the result, assuming the
   * layout id maps to this binding type.
   */
  public static SmartphoneStationTutorialPageFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmartphoneStationTutorialPageFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (SmartphoneStationTutorialPageFragmentBinding)bind(component, view, R.layout.smartphone_station_tutorial_page_fragment);
  }
}
