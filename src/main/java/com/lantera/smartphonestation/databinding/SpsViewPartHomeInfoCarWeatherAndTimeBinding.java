/*
 * Wraps a home info layout with a ConstraintLayout root, a CropImageView background, a car image
 * and a nested weather-and-time block. It exposes that block as its own binding rather than as a
 * raw view. bind resolves the two images, then finds the nested block's root by ID and hands it to
 * SpsViewPartHomeWeatherAndTimeCompactBlockBinding.bind, which performs that block's own child
 * lookups. A failure at any level ends in a NullPointerException, so a successfully returned
 * binding has every view and nested view in place.
 */
package com.lantera.smartphonestation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantera.smartphonestation.R;
import com.lantera.smartphonestation.core.view.widgets.CropImageView;

public final class SpsViewPartHomeInfoCarWeatherAndTimeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CropImageView carBackground;

  @NonNull
  public final ImageView carImage;

  /**
   * Holds a full child binding, so callers reach the date, temperature and weather icon through
   * this field's own fields.
   */
  @NonNull
  public final SpsViewPartHomeWeatherAndTimeCompactBlockBinding weatherAndTime;

  public SpsViewPartHomeInfoCarWeatherAndTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CropImageView carBackground, @NonNull ImageView carImage,
      @NonNull SpsViewPartHomeWeatherAndTimeCompactBlockBinding weatherAndTime) {
    this.rootView = rootView;
    this.carBackground = carBackground;
    this.carImage = carImage;
    this.weatherAndTime = weatherAndTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpsViewPartHomeInfoCarWeatherAndTimeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpsViewPartHomeInfoCarWeatherAndTimeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching; the addView below attaches it, and requires parent
    // to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.sps_view_part_home_info_car_weather_and_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpsViewPartHomeInfoCarWeatherAndTimeBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing child view.
    int id;
    missingId: {
      id = R.id.car_background;
      CropImageView carBackground = ViewBindings.findChildViewById(rootView, id);
      if (carBackground == null) {
        break missingId;
      }

      id = R.id.car_image;
      ImageView carImage = ViewBindings.findChildViewById(rootView, id);
      if (carImage == null) {
        break missingId;
      }

      id = R.id.weather_and_time;
      // Looked up as a plain View because its concrete type and children are checked by the nested
      // bind, not here.
      View weatherAndTime = ViewBindings.findChildViewById(rootView, id);
      if (weatherAndTime == null) {
        break missingId;
      }
      // The nested bind can throw its own NullPointerException for a child missing inside the
      // block, for example R.id.date_label. That exception propagates straight out of this method
      // instead of going through the missing-ID path below.
      SpsViewPartHomeWeatherAndTimeCompactBlockBinding binding__weatherAndTime = SpsViewPartHomeWeatherAndTimeCompactBlockBinding.bind(weatherAndTime);

      // The cast requires the outer root to be a ConstraintLayout; the nested binding has already
      // required the same of its own root.
      return new SpsViewPartHomeInfoCarWeatherAndTimeBinding((ConstraintLayout) rootView,
          carBackground, carImage, binding__weatherAndTime);
    }
    // Only IDs from this layout's three lookups reach this point; missing IDs inside the nested
    // block are reported by its own bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
