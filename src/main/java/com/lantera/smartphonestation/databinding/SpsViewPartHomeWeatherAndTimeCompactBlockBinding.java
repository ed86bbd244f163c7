/*
 * Wraps the compact weather-and-time block, whose ConstraintLayout root holds a TimeView date
 * label, a CustomTextView temperature label and a weather icon image. It can be inflated on its
 * own, and it is also bound from an existing view by SpsViewPartHomeInfoCarWeatherAndTimeBinding
 * when that layout's weather_and_time view is resolved. bind resolves the three children in order
 * and constructs the binding only when all of them are present. Otherwise it throws a
 * NullPointerException carrying the resource name of the first missing ID.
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
import com.lantera.smartphonestation.core.view.widgets.CustomTextView;
import com.lantera.smartphonestation.core.view.widgets.TimeView;

public final class SpsViewPartHomeWeatherAndTimeCompactBlockBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TimeView dateLabel;

  @NonNull
  public final CustomTextView temperatureLabel;

  @NonNull
  public final ImageView weatherIcon;

  public SpsViewPartHomeWeatherAndTimeCompactBlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull TimeView dateLabel, @NonNull CustomTextView temperatureLabel,
      @NonNull ImageView weatherIcon) {
    this.rootView = rootView;
    this.dateLabel = dateLabel;
    this.temperatureLabel = temperatureLabel;
    this.weatherIcon = weatherIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpsViewPartHomeWeatherAndTimeCompactBlockBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing no parent returns a detached root with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpsViewPartHomeWeatherAndTimeCompactBlockBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done only by the explicit addView below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.sps_view_part_home_weather_and_time_compact_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpsViewPartHomeWeatherAndTimeCompactBlockBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing child view.
    int id;
    missingId: {
      // date_label is checked first, so it is the ID reported if it is absent, regardless of what
      // else is missing.
      id = R.id.date_label;
      // A view with this ID that is not a TimeView fails at this assignment with a
      // ClassCastException, not through the missing-ID path.
      TimeView dateLabel = ViewBindings.findChildViewById(rootView, id);
      if (dateLabel == null) {
        break missingId;
      }

      id = R.id.temperature_label;
      CustomTextView temperatureLabel = ViewBindings.findChildViewById(rootView, id);
      if (temperatureLabel == null) {
        break missingId;
      }

      id = R.id.weather_icon;
      ImageView weatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (weatherIcon == null) {
        break missingId;
      }

      // Reached only when all three children exist; the cast requires rootView, which may be a
      // nested view passed in from another binding, to be a ConstraintLayout.
      return new SpsViewPartHomeWeatherAndTimeCompactBlockBinding((ConstraintLayout) rootView,
          dateLabel, temperatureLabel, weatherIcon);
    }
    // Example: date and temperature labels found, icon missing; id was last set to
    // R.id.weather_icon, so the message names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
