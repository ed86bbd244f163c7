/*
 * Declares typed handles to the views of the fragment_poi_detail layout, on top of the data
 * binding library's ViewDataBinding. The static inflate and bind methods pass that layout id to
 * the library, which builds or finds the view tree and returns a binding for it. In this document,
 * FragmentPoiDetailBindingImpl is the subclass that locates each view and passes it to the
 * constructor here, which stores it in a final field. Callers then use the public fields directly
 * instead of looking views up by id. The class declares no binding variables, so it only gives
 * access to views.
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

/**
 * A utility class for binding variables in a view.
 */
public abstract class FragmentPoiDetailBinding extends ViewDataBinding {
  /**
   * A ConstraintLayout helper that other views are constrained against rather than a content view;
   * the Impl fills it from slot 23 of its view array.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Barrier barrier1;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView btnRoute;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView call;

  /**
   * Row that holds the call icon and its caption; call and callTxt are stored separately, so each
   * child can be changed without going through this container.
   */
  @NonNull
  public final android.widget.LinearLayout callLinearLayout;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedTextView callTxt;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedImageView closeDetail;

  /**
   * A nested ConstraintLayout filled from slot 16; the three status icon and label pairs sit next
   * to it in slot order (17 to 22).
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout connectorGroupSummary;

  /**
   * In the Impl this is slot 0, the root of the inflated layout, which is also the view that
   * setRootTag links to the binding.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedTextView contactPhone;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedButton cslBookBtn;

  /**
   * Declared as a plain View, so anything beyond View methods needs a cast; the same applies to
   * jtDetailContainer.
   */
  @NonNull
  public final android.view.View cslDetailContainer;

  /**
   * The icons and labels with suffixes 0, 1 and 2 come in pairs: icon 0 is slot 17 and label 0 is
   * slot 18, then 19/20 and 21/22.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView cslStatusIcon0;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView cslStatusIcon1;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView cslStatusIcon2;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedTextView cslStatusLabel0;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedTextView cslStatusLabel1;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedTextView cslStatusLabel2;

  /**
   * A ConstraintLayout Group: changing its visibility also changes the visibility of every view
   * the layout lists in it, so showing a single member alone can be undone by the group.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Group detailGroup;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedImageView detailHandle;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedButton evChargeBtn;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedButton evRouteElevatedBtn;

  @NonNull
  public final android.view.View jtDetailContainer;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedTextView poiAddress;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView poiAlert;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout poiButtons;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedTextView poiCompanyName;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedTextView poiDistance;

  /**
   * The star widget only; the numeric rating and the review count are shown as text in
   * poiRatingNumber and poiReviewNumber.
   */
  @NonNull
  public final android.widget.RatingBar poiRating;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedTextView poiRatingNumber;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedTextView poiReviewNumber;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedButton poiSendButton;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedTextView providerName;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedTextView routeInfo;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedTextView routeLabel;

  @NonNull
  public final android.widget.LinearLayout routeLinearLayout;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView save;

  @NonNull
  public final android.widget.LinearLayout saveLinearLayout;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedTextView saveTxt;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedImageView sharePoiLocation;

  /**
   * Parameters after _localFieldCount follow field-name order, and the Impl's super call must pass
   * its casts in exactly this order, or a view lands in the wrong field or fails its cast.
   * _localFieldCount is the number of observed fields; the Impl passes 0.
   */
  public FragmentPoiDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.Barrier barrier1, androidx.appcompat.widget.AppCompatImageView btnRoute,
      androidx.appcompat.widget.AppCompatImageView call, android.widget.LinearLayout callLinearLayout,
      com.zaldetra.global.myuconnect.view.LocalizedTextView callTxt,
      com.zaldetra.global.myuconnect.view.LocalizedImageView closeDetail,
      androidx.constraintlayout.widget.ConstraintLayout connectorGroupSummary,
      androidx.constraintlayout.widget.ConstraintLayout constraintLayout,
      com.zaldetra.global.myuconnect.view.LocalizedTextView contactPhone,
      com.zaldetra.global.myuconnect.view.LocalizedButton cslBookBtn, android.view.View cslDetailContainer,
      androidx.appcompat.widget.AppCompatImageView cslStatusIcon0,
      androidx.appcompat.widget.AppCompatImageView cslStatusIcon1,
      androidx.appcompat.widget.AppCompatImageView cslStatusIcon2,
      com.zaldetra.global.myuconnect.view.LocalizedTextView cslStatusLabel0,
      com.zaldetra.global.myuconnect.view.LocalizedTextView cslStatusLabel1,
      com.zaldetra.global.myuconnect.view.LocalizedTextView cslStatusLabel2,
      androidx.constraintlayout.widget.Group detailGroup,
      com.zaldetra.global.myuconnect.view.LocalizedImageView detailHandle,
      com.zaldetra.global.myuconnect.view.LocalizedButton evChargeBtn,
      com.zaldetra.global.myuconnect.view.LocalizedButton evRouteElevatedBtn, android.view.View jtDetailContainer,
      com.zaldetra.global.myuconnect.view.LocalizedTextView poiAddress,
      androidx.appcompat.widget.AppCompatImageView poiAlert,
      androidx.constraintlayout.widget.ConstraintLayout poiButtons,
      com.zaldetra.global.myuconnect.view.LocalizedTextView poiCompanyName,
      com.zaldetra.global.myuconnect.view.LocalizedTextView poiDistance, android.widget.RatingBar poiRating,
      com.zaldetra.global.myuconnect.view.LocalizedTextView poiRatingNumber,
      com.zaldetra.global.myuconnect.view.LocalizedTextView poiReviewNumber,
      com.zaldetra.global.myuconnect.view.LocalizedButton poiSendButton,
      com.zaldetra.global.myuconnect.view.LocalizedTextView providerName,
      com.zaldetra.global.myuconnect.view.LocalizedTextView routeInfo,
      com.zaldetra.global.myuconnect.view.LocalizedTextView routeLabel, android.widget.LinearLayout routeLinearLayout,
      androidx.appcompat.widget.AppCompatImageView save, android.widget.LinearLayout saveLinearLayout,
      com.zaldetra.global.myuconnect.view.LocalizedTextView saveTxt,
      com.zaldetra.global.myuconnect.view.LocalizedImageView sharePoiLocation) {
    // Must run first, because ViewDataBinding keeps the component and root that the rest of the
    // binding relies on.
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier1 = barrier1;
    this.btnRoute = btnRoute;
    this.call = call;
    this.callLinearLayout = callLinearLayout;
    this.callTxt = callTxt;
    this.closeDetail = closeDetail;
    this.connectorGroupSummary = connectorGroupSummary;
    this.constraintLayout = constraintLayout;
    this.contactPhone = contactPhone;
    this.cslBookBtn = cslBookBtn;
    this.cslDetailContainer = cslDetailContainer;
    this.cslStatusIcon0 = cslStatusIcon0;
    this.cslStatusIcon1 = cslStatusIcon1;
    this.cslStatusIcon2 = cslStatusIcon2;
    this.cslStatusLabel0 = cslStatusLabel0;
    this.cslStatusLabel1 = cslStatusLabel1;
    this.cslStatusLabel2 = cslStatusLabel2;
    this.detailGroup = detailGroup;
    this.detailHandle = detailHandle;
    this.evChargeBtn = evChargeBtn;
    this.evRouteElevatedBtn = evRouteElevatedBtn;
    this.jtDetailContainer = jtDetailContainer;
    this.poiAddress = poiAddress;
    this.poiAlert = poiAlert;
    this.poiButtons = poiButtons;
    this.poiCompanyName = poiCompanyName;
    this.poiDistance = poiDistance;
    this.poiRating = poiRating;
    this.poiRatingNumber = poiRatingNumber;
    this.poiReviewNumber = poiReviewNumber;
    this.poiSendButton = poiSendButton;
    this.providerName = providerName;
    this.routeInfo = routeInfo;
    this.routeLabel = routeLabel;
    this.routeLinearLayout = routeLinearLayout;
    this.save = save;
    this.saveLinearLayout = saveLinearLayout;
    this.saveTxt = saveTxt;
    this.sharePoiLocation = sharePoiLocation;
  }

  /**
   * Inflates with the app-wide default component. The root is used for layout parameters; when
   * attachToRoot is true the new tree is also added to root.
   */
  @NonNull
  public static FragmentPoiDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate overload ends here or in the two-argument component variant, both fixed to
   * R.layout.fragment_poi_detail; changing the layout resource means changing this id.
   */
  @Deprecated
  @NonNull
  public static FragmentPoiDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPoiDetailBinding>inflateInternal(inflater, R.layout.fragment_poi_detail, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the new tree is detached and the caller must add it to a
   * container.
   */
  @NonNull
  public static FragmentPoiDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPoiDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false give the same detached result as the three-argument
    // overload called with (inflater, null, false).
    return ViewDataBinding.<FragmentPoiDetailBinding>inflateInternal(inflater, R.layout.fragment_poi_detail, null, false, component);
  }

  /**
   * Wraps a view that has already been inflated from this layout, using the default component,
   * instead of inflating a new one.
   */
  public static FragmentPoiDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPoiDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The library returns a general ViewDataBinding, so the result is cast to this type for
    // callers.
    return (FragmentPoiDetailBinding)bind(component, view, R.layout.fragment_poi_detail);
  }
}
