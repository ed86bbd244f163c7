package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;

/** Typed handles for fragment_eco_coaching_2: one field per view with an id, in the order of their names. */
public abstract class FragmentMelleDor2Binding extends ViewDataBinding {
  @NonNull
  public final com.zaldetra.global.myuconnect.databinding.EcoV2ScoreItemLayoutBinding accelerationItem;

  @NonNull
  public final com.zaldetra.global.myuconnect.databinding.EcoV2DriveDataLayoutBinding averageEnergyEconomyItem;

  @NonNull
  public final com.zaldetra.global.myuconnect.databinding.EcoV2DriveDataLayoutBinding averageFuelEconomyItem;

  @NonNull
  public final com.zaldetra.global.myuconnect.databinding.EcoV2DriveDataLayoutBinding averageSpeedItem;

  @NonNull
  public final com.zaldetra.global.myuconnect.databinding.EcoV2DriveDataLayoutBinding co2Item;

  @NonNull
  public final com.zaldetra.global.myuconnect.databinding.EcoV2ScoreItemLayoutBinding decelerationItem;

  @NonNull
  public final com.zaldetra.global.myuconnect.databinding.EcoV2DriveDataLayoutBinding distanceItem;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView eco2TripsGraphRv;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedTextView eco2TripsGraphTitle;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedTextView eco2TripsNotAvailable;

  @NonNull
  public final com.zaldetra.global.myuconnect.databinding.EcoV2DriveDataLayoutBinding evModeItem;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView gaugeAnimationTripBarScore;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout improveTipsCard;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout kiriCoinsCard;

  @NonNull
  public final android.widget.ImageView kiriLogoImageView;

  @NonNull
  public final android.widget.TextView kiriSubTitleTextView;

  @NonNull
  public final android.widget.TextView kiriTitleTextView;

  @NonNull
  public final android.widget.TextView kiriTotalCoinsTextView;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedTextView melleDorDriveDataTitle;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout melleDorEcoScoreLayout;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedTextView melleDorKiriCoinsTitle;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout melleDorProfileLayout;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.CustomSpinner melleDorRangeSettingsImage;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.CustomSpinner melleDorSelectedRangeDateEditSpinner;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedTextView melleDorSelectedRangeDateEditText;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedTextView melleDorSelectedRangeDateText;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout melleDorSelectedRangeLayout;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedTextView melleDorSubindexesTitle;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout melleDorTripBarDetails;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedImageView melleDorTripBarDetailsClose;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedTextView melleDorTripBarDetailsDate;

  @NonNull
  public final androidx.core.widget.NestedScrollView nestedScrollView;

  @NonNull
  public final com.zaldetra.global.myuconnect.databinding.EcoV2ScoreItemLayoutBinding regenerationItem;

  @NonNull
  public final com.zaldetra.global.myuconnect.databinding.EcoV2ScoreItemLayoutBinding shiftingItem;

  @NonNull
  public final com.zaldetra.global.myuconnect.databinding.EcoV2ScoreItemLayoutBinding speedItem;

  @NonNull
  public final com.zaldetra.global.myuconnect.databinding.EcoV2DriveDataLayoutBinding travelTimeItem;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedTextView tripBarScore;

  @Nullable
  protected app.rallebex.RalleBexViewModel mViewModel;

  public FragmentMelleDor2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      com.zaldetra.global.myuconnect.databinding.EcoV2ScoreItemLayoutBinding accelerationItem,
      com.zaldetra.global.myuconnect.databinding.EcoV2DriveDataLayoutBinding averageEnergyEconomyItem,
      com.zaldetra.global.myuconnect.databinding.EcoV2DriveDataLayoutBinding averageFuelEconomyItem,
      com.zaldetra.global.myuconnect.databinding.EcoV2DriveDataLayoutBinding averageSpeedItem,
      com.zaldetra.global.myuconnect.databinding.EcoV2DriveDataLayoutBinding co2Item,
      com.zaldetra.global.myuconnect.databinding.EcoV2ScoreItemLayoutBinding decelerationItem,
      com.zaldetra.global.myuconnect.databinding.EcoV2DriveDataLayoutBinding distanceItem,
      androidx.recyclerview.widget.RecyclerView eco2TripsGraphRv,
      com.zaldetra.global.myuconnect.view.LocalizedTextView eco2TripsGraphTitle,
      com.zaldetra.global.myuconnect.view.LocalizedTextView eco2TripsNotAvailable,
      com.zaldetra.global.myuconnect.databinding.EcoV2DriveDataLayoutBinding evModeItem,
      com.airbnb.lottie.LottieAnimationView gaugeAnimationTripBarScore,
      androidx.constraintlayout.widget.ConstraintLayout improveTipsCard,
      androidx.constraintlayout.widget.ConstraintLayout kiriCoinsCard,
      android.widget.ImageView kiriLogoImageView,
      android.widget.TextView kiriSubTitleTextView,
      android.widget.TextView kiriTitleTextView,
      android.widget.TextView kiriTotalCoinsTextView,
      com.zaldetra.global.myuconnect.view.LocalizedTextView melleDorDriveDataTitle,
      androidx.constraintlayout.widget.ConstraintLayout melleDorEcoScoreLayout,
      com.zaldetra.global.myuconnect.view.LocalizedTextView melleDorKiriCoinsTitle,
      androidx.constraintlayout.widget.ConstraintLayout melleDorProfileLayout,
      com.zaldetra.global.myuconnect.view.CustomSpinner melleDorRangeSettingsImage,
      com.zaldetra.global.myuconnect.view.CustomSpinner melleDorSelectedRangeDateEditSpinner,
      com.zaldetra.global.myuconnect.view.LocalizedTextView melleDorSelectedRangeDateEditText,
      com.zaldetra.global.myuconnect.view.LocalizedTextView melleDorSelectedRangeDateText,
      androidx.constraintlayout.widget.ConstraintLayout melleDorSelectedRangeLayout,
      com.zaldetra.global.myuconnect.view.LocalizedTextView melleDorSubindexesTitle,
      androidx.constraintlayout.widget.ConstraintLayout melleDorTripBarDetails,
      com.zaldetra.global.myuconnect.view.LocalizedImageView melleDorTripBarDetailsClose,
      com.zaldetra.global.myuconnect.view.LocalizedTextView melleDorTripBarDetailsDate,
      androidx.core.widget.NestedScrollView nestedScrollView,
      com.zaldetra.global.myuconnect.databinding.EcoV2ScoreItemLayoutBinding regenerationItem,
      com.zaldetra.global.myuconnect.databinding.EcoV2ScoreItemLayoutBinding shiftingItem,
      com.zaldetra.global.myuconnect.databinding.EcoV2ScoreItemLayoutBinding speedItem,
      com.zaldetra.global.myuconnect.databinding.EcoV2DriveDataLayoutBinding travelTimeItem,
      com.zaldetra.global.myuconnect.view.LocalizedTextView tripBarScore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accelerationItem = accelerationItem;
    this.averageEnergyEconomyItem = averageEnergyEconomyItem;
    this.averageFuelEconomyItem = averageFuelEconomyItem;
    this.averageSpeedItem = averageSpeedItem;
    this.co2Item = co2Item;
    this.decelerationItem = decelerationItem;
    this.distanceItem = distanceItem;
    this.eco2TripsGraphRv = eco2TripsGraphRv;
    this.eco2TripsGraphTitle = eco2TripsGraphTitle;
    this.eco2TripsNotAvailable = eco2TripsNotAvailable;
    this.evModeItem = evModeItem;
    this.gaugeAnimationTripBarScore = gaugeAnimationTripBarScore;
    this.improveTipsCard = improveTipsCard;
    this.kiriCoinsCard = kiriCoinsCard;
    this.kiriLogoImageView = kiriLogoImageView;
    this.kiriSubTitleTextView = kiriSubTitleTextView;
    this.kiriTitleTextView = kiriTitleTextView;
    this.kiriTotalCoinsTextView = kiriTotalCoinsTextView;
    this.melleDorDriveDataTitle = melleDorDriveDataTitle;
    this.melleDorEcoScoreLayout = melleDorEcoScoreLayout;
    this.melleDorKiriCoinsTitle = melleDorKiriCoinsTitle;
    this.melleDorProfileLayout = melleDorProfileLayout;
    this.melleDorRangeSettingsImage = melleDorRangeSettingsImage;
    this.melleDorSelectedRangeDateEditSpinner = melleDorSelectedRangeDateEditSpinner;
    this.melleDorSelectedRangeDateEditText = melleDorSelectedRangeDateEditText;
    this.melleDorSelectedRangeDateText = melleDorSelectedRangeDateText;
    this.melleDorSelectedRangeLayout = melleDorSelectedRangeLayout;
    this.melleDorSubindexesTitle = melleDorSubindexesTitle;
    this.melleDorTripBarDetails = melleDorTripBarDetails;
    this.melleDorTripBarDetailsClose = melleDorTripBarDetailsClose;
    this.melleDorTripBarDetailsDate = melleDorTripBarDetailsDate;
    this.nestedScrollView = nestedScrollView;
    this.regenerationItem = regenerationItem;
    this.shiftingItem = shiftingItem;
    this.speedItem = speedItem;
    this.travelTimeItem = travelTimeItem;
    this.tripBarScore = tripBarScore;
  }

  public abstract void setViewModel(@Nullable app.rallebex.RalleBexViewModel viewModel);

  @Nullable
  public app.rallebex.RalleBexViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentMelleDor2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMelleDor2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMelleDor2Binding>inflateInternal(inflater, R.layout.fragment_eco_coaching_2, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMelleDor2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMelleDor2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentMelleDor2Binding>inflateInternal(inflater, R.layout.fragment_eco_coaching_2, null, false, component);
  }

  public static FragmentMelleDor2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMelleDor2Binding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMelleDor2Binding)bind(component, view, R.layout.fragment_eco_coaching_2);
  }
}
