/*
 * Exposes the views of the fragment_lastmile_detail layout as typed final fields and offers static
 * factories that either inflate that layout or attach to a view already inflated from it. Each
 * factory without a component argument gets DataBindingUtil.getDefaultComponent() and forwards to
 * the overload that takes a component. That overload calls into ViewDataBinding with
 * R.layout.fragment_lastmile_detail. The constructor only stores references, while the concrete
 * subclass locates the views and handles any rebinding.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedImageView;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class FragmentLastmileDetailBinding extends ViewDataBinding {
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
  public final Group detailGroup;

  @NonNull
  public final LocalizedImageView detailHandle;

  /**
   * Holds the binding of the included toolbar layout rather than a view, so the toolbar's own
   * views are reached through this object.
   */
  @NonNull
  public final ToolbarMainBinding detailToolbar;

  @NonNull
  public final ConstraintLayout lastMileButtons;

  @NonNull
  public final ImageView lilManWalking;

  @NonNull
  public final LocalizedTextView poiAddress;

  @NonNull
  public final LocalizedTextView poiCompanyName;

  @NonNull
  public final LocalizedTextView poiDistance;

  @NonNull
  public final AppCompatImageView save;

  @NonNull
  public final LinearLayout saveLinearLayout;

  @NonNull
  public final LocalizedTextView saveTxt;

  @NonNull
  public final LocalizedImageView shareLastMileLocation;

  @NonNull
  public final LocalizedTextView timeLabel;

  @NonNull
  public final ConstraintLayout walkingDistance;

  /**
   * Receives views already located by the caller and stores them unchanged. _localFieldCount tells
   * ViewDataBinding how many observable fields the subclass will track.
   */
  public FragmentLastmileDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView call, LinearLayout callLinearLayout, LocalizedTextView callTxt,
      LocalizedImageView closeDetail, ConstraintLayout constraintLayout, Group detailGroup,
      LocalizedImageView detailHandle, ToolbarMainBinding detailToolbar,
      ConstraintLayout lastMileButtons, ImageView lilManWalking, LocalizedTextView poiAddress,
      LocalizedTextView poiCompanyName, LocalizedTextView poiDistance, AppCompatImageView save,
      LinearLayout saveLinearLayout, LocalizedTextView saveTxt,
      LocalizedImageView shareLastMileLocation, LocalizedTextView timeLabel,
      ConstraintLayout walkingDistance) {
    super(_bindingComponent, _root, _localFieldCount);
    this.call = call;
    this.callLinearLayout = callLinearLayout;
    this.callTxt = callTxt;
    this.closeDetail = closeDetail;
    this.constraintLayout = constraintLayout;
    this.detailGroup = detailGroup;
    this.detailHandle = detailHandle;
    this.detailToolbar = detailToolbar;
    this.lastMileButtons = lastMileButtons;
    this.lilManWalking = lilManWalking;
    this.poiAddress = poiAddress;
    this.poiCompanyName = poiCompanyName;
    this.poiDistance = poiDistance;
    this.save = save;
    this.saveLinearLayout = saveLinearLayout;
    this.saveTxt = saveTxt;
    this.shareLastMileLocation = shareLastMileLocation;
    this.timeLabel = timeLabel;
    this.walkingDistance = walkingDistance;
  }

  /**
   * With attachToRoot true the inflated tree is added to root. With false, root only supplies
   * layout parameters and the caller adds the returned root view itself.
   */
  @NonNull
  public static FragmentLastmileDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLastmileDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_lastmile_detail, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must place the returned root view
   * into a hierarchy.
   */
  @NonNull
  public static FragmentLastmileDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLastmileDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_lastmile_detail, null, false, component);
  }

  /**
   * The view passed in is expected to be the root of fragment_lastmile_detail, because the lookup
   * is keyed by that layout id and the result is cast to this type.
   */
  public static FragmentLastmileDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLastmileDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentLastmileDetailBinding)bind(component, view, R.layout.fragment_lastmile_detail);
  }
}
