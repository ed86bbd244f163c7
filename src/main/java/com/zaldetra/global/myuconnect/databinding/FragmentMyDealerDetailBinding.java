/*
 * Gives typed references to the thirty-one views of the fragment_my_dealer_detail layout and
 * static factories to obtain them. Besides plain views, the fields include ConstraintLayout
 * helpers, a Barrier and two Groups, which shape layout and visibility but draw nothing
 * themselves. inflate builds a fresh hierarchy from the layout id through
 * ViewDataBinding.inflateInternal, and bind attaches to an existing hierarchy through
 * ViewDataBinding.bind. The library picks the concrete class that looks up the views and calls the
 * constructor. Overloads lacking a component argument forward
 * DataBindingUtil.getDefaultComponent().
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedButton;
import com.zaldetra.global.myuconnect.view.LocalizedImageView;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class FragmentMyDealerDetailBinding extends ViewDataBinding {
  /**
   * A ConstraintLayout Barrier sits at the edge of whichever referenced view reaches furthest, so
   * views constrained to it shift as those views grow or shrink.
   */
  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final AppCompatImageView btnRoute;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final AppCompatImageView call;

  @NonNull
  public final LinearLayout callLinearLayout;

  @NonNull
  public final LocalizedTextView callTxt;

  @NonNull
  public final LocalizedImageView closeDetail;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final LocalizedTextView contactPhone;

  @NonNull
  public final LocalizedTextView dealerAddress;

  @NonNull
  public final ConstraintLayout dealerConstraintLayout;

  /**
   * Because it is a NestedScrollView, this container can cooperate with an enclosing scrolling
   * parent.
   */
  @NonNull
  public final NestedScrollView dealerDetailContainer;

  @NonNull
  public final LocalizedTextView dealerDistance;

  @NonNull
  public final LocalizedTextView dealerName;

  @NonNull
  public final LocalizedTextView dealerReviewNumber;

  @NonNull
  public final LocalizedButton dealerSendButton;

  /**
   * Setting visibility or elevation on a ConstraintLayout Group applies it to every view the Group
   * references and overrides their own setting, so toggle the Group rather than its members.
   */
  @NonNull
  public final Group detailGroup;

  @NonNull
  public final LocalizedImageView detailHandle;

  @NonNull
  public final LocalizedButton evRouteElevatedBtn;

  /**
   * Works the same way as detailGroup, but over its own set of referenced views.
   */
  @NonNull
  public final Group myDealerGroup;

  @NonNull
  public final ImageView myDealerStar;

  @NonNull
  public final LocalizedTextView myDealerText;

  @NonNull
  public final ConstraintLayout poiButtons;

  @NonNull
  public final LocalizedTextView routeFrom;

  @NonNull
  public final LocalizedTextView routeInfo;

  @NonNull
  public final LocalizedTextView routeLabel;

  @NonNull
  public final LinearLayout routeLinearLayout;

  @NonNull
  public final LocalizedButton scheduleServiceBtn;

  @NonNull
  public final LocalizedButton searchDealerBtn;

  @NonNull
  public final LocalizedButton setDealerBtn;

  @NonNull
  public final LocalizedImageView shareMyDealerLocation;

  /**
   * The views arrive in the same alphabetical order as the fields, and a subclass must keep
   * exactly that order: routeFrom, routeInfo and routeLabel are all LocalizedTextView, so swapping
   * two of them still compiles.
   */
  public FragmentMyDealerDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Barrier barrier1, AppCompatImageView btnRoute,
      LinearLayout buttonsLayout, AppCompatImageView call, LinearLayout callLinearLayout,
      LocalizedTextView callTxt, LocalizedImageView closeDetail,
      ConstraintLayout constraintLayout, LocalizedTextView contactPhone,
      LocalizedTextView dealerAddress, ConstraintLayout dealerConstraintLayout,
      NestedScrollView dealerDetailContainer, LocalizedTextView dealerDistance,
      LocalizedTextView dealerName, LocalizedTextView dealerReviewNumber,
      LocalizedButton dealerSendButton, Group detailGroup, LocalizedImageView detailHandle,
      LocalizedButton evRouteElevatedBtn, Group myDealerGroup, ImageView myDealerStar,
      LocalizedTextView myDealerText, ConstraintLayout poiButtons, LocalizedTextView routeFrom,
      LocalizedTextView routeInfo, LocalizedTextView routeLabel, LinearLayout routeLinearLayout,
      LocalizedButton scheduleServiceBtn, LocalizedButton searchDealerBtn,
      LocalizedButton setDealerBtn, LocalizedImageView shareMyDealerLocation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier1 = barrier1;
    this.btnRoute = btnRoute;
    this.buttonsLayout = buttonsLayout;
    this.call = call;
    this.callLinearLayout = callLinearLayout;
    this.callTxt = callTxt;
    this.closeDetail = closeDetail;
    this.constraintLayout = constraintLayout;
    this.contactPhone = contactPhone;
    this.dealerAddress = dealerAddress;
    this.dealerConstraintLayout = dealerConstraintLayout;
    this.dealerDetailContainer = dealerDetailContainer;
    this.dealerDistance = dealerDistance;
    this.dealerName = dealerName;
    this.dealerReviewNumber = dealerReviewNumber;
    this.dealerSendButton = dealerSendButton;
    this.detailGroup = detailGroup;
    this.detailHandle = detailHandle;
    this.evRouteElevatedBtn = evRouteElevatedBtn;
    this.myDealerGroup = myDealerGroup;
    this.myDealerStar = myDealerStar;
    this.myDealerText = myDealerText;
    this.poiButtons = poiButtons;
    this.routeFrom = routeFrom;
    this.routeInfo = routeInfo;
    this.routeLabel = routeLabel;
    this.routeLinearLayout = routeLinearLayout;
    this.scheduleServiceBtn = scheduleServiceBtn;
    this.searchDealerBtn = searchDealerBtn;
    this.setDealerBtn = setDealerBtn;
    this.shareMyDealerLocation = shareMyDealerLocation;
  }

  @NonNull
  public static FragmentMyDealerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated root is added to root and the binding is returned either
    // way; with false, root only lends its layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMyDealerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing another layout id here would return another binding class and fail the generic cast
    // at the caller.
    return ViewDataBinding.<FragmentMyDealerDetailBinding>inflateInternal(inflater, R.layout.fragment_my_dealer_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMyDealerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with a null parent, so layout attributes on the XML root are not applied
    // until the view is added to a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMyDealerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMyDealerDetailBinding>inflateInternal(inflater, R.layout.fragment_my_dealer_detail, null, false, component);
  }

  public static FragmentMyDealerDetailBinding bind(@NonNull View view) {
    // For a view already inflated from fragment_my_dealer_detail; no new views are created.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyDealerDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // This bind call resolves to the inherited ViewDataBinding.bind(Object, View, int), not to
    // this class's bind overloads, because the argument types differ.
    return (FragmentMyDealerDetailBinding)bind(component, view, R.layout.fragment_my_dealer_detail);
  }
}
