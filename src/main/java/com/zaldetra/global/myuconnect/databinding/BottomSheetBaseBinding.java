/*
 * Holds typed references to the views of the bottom_sheet_base layout and offers static factories
 * that either inflate that layout or wrap a view already inflated from it. Every factory ends in a
 * ViewDataBinding helper that receives R.layout.bottom_sheet_base. The overloads without a
 * component argument fill in DataBindingUtil's default component and delegate to the overload that
 * takes one. The constructor stores each view once in a final field, so the references stay fixed
 * for the binding's life. The concrete subclass in the Impl file supplies the views from its
 * mapped array.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedEditText;
import com.zaldetra.global.myuconnect.view.LocalizedImageView;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class BottomSheetBaseBinding extends ViewDataBinding {
  @NonNull
  public final View bgExpanded;

  @NonNull
  public final View bottomGuideline;

  /**
   * In the subclass this is bindings[0], the root view of the layout, whose plain tag is cleared
   * once the views are mapped.
   */
  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final LocalizedImageView bottomSheetBaseHandle;

  @NonNull
  public final LocalizedImageView bottomSheetBaseHandleChargeStation;

  @NonNull
  public final View bottomSheetLine;

  @NonNull
  public final LocalizedImageView buttonCloseSheet;

  @NonNull
  public final AppCompatImageButton clearSearch;

  @NonNull
  public final LocalizedImageView cslCloseBtn;

  @NonNull
  public final LocalizedImageView cslFilterBtn;

  @NonNull
  public final LocalizedTextView cslNumberOfFiltersActive;

  @NonNull
  public final ConstraintLayout cslToolbar;

  @NonNull
  public final LocalizedEditText editSearch;

  @NonNull
  public final ConstraintLayout searchBarContainer;

  @NonNull
  public final FrameLayout sheetFragmentContainer;

  @NonNull
  public final LinearLayout sheetSearchBar;

  /**
   * _localFieldCount tells the base class how many observable fields to track, and the subclass
   * passes 0. The view arguments arrive in the order the subclass casts them from its bindings
   * array, so the parameters here and the casts there must change together.
   */
  public BottomSheetBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bgExpanded, View bottomGuideline, LinearLayout bottomSheet,
      LocalizedImageView bottomSheetBaseHandle, LocalizedImageView bottomSheetBaseHandleChargeStation,
      View bottomSheetLine, LocalizedImageView buttonCloseSheet, AppCompatImageButton clearSearch,
      LocalizedImageView cslCloseBtn, LocalizedImageView cslFilterBtn,
      LocalizedTextView cslNumberOfFiltersActive, ConstraintLayout cslToolbar,
      LocalizedEditText editSearch, ConstraintLayout searchBarContainer,
      FrameLayout sheetFragmentContainer, LinearLayout sheetSearchBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgExpanded = bgExpanded;
    this.bottomGuideline = bottomGuideline;
    this.bottomSheet = bottomSheet;
    this.bottomSheetBaseHandle = bottomSheetBaseHandle;
    this.bottomSheetBaseHandleChargeStation = bottomSheetBaseHandleChargeStation;
    this.bottomSheetLine = bottomSheetLine;
    this.buttonCloseSheet = buttonCloseSheet;
    this.clearSearch = clearSearch;
    this.cslCloseBtn = cslCloseBtn;
    this.cslFilterBtn = cslFilterBtn;
    this.cslNumberOfFiltersActive = cslNumberOfFiltersActive;
    this.cslToolbar = cslToolbar;
    this.editSearch = editSearch;
    this.searchBarContainer = searchBarContainer;
    this.sheetFragmentContainer = sheetFragmentContainer;
    this.sheetSearchBar = sheetSearchBar;
  }

  /**
   * With attachToRoot true the inflated view is added to root, as with LayoutInflater; with false,
   * root only supplies layout parameters. The default component is looked up on each call.
   */
  @NonNull
  public static BottomSheetBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BottomSheetBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects both the resource to inflate and the binding type inflateInternal
    // creates; the result is typed through the generic argument.
    return ViewDataBinding.<BottomSheetBaseBinding>inflateInternal(inflater, R.layout.bottom_sheet_base, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach, so the caller must add the returned root view
   * itself.
   */
  @NonNull
  public static BottomSheetBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BottomSheetBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BottomSheetBaseBinding>inflateInternal(inflater, R.layout.bottom_sheet_base, null, false, component);
  }

  /**
   * Attaches to a view already inflated from bottom_sheet_base instead of inflating a new one.
   */
  public static BottomSheetBaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomSheetBaseBinding bind(@NonNull View view, @Nullable Object component) {
    // The base helper returns a ViewDataBinding for the given layout id, which is cast to this
    // type.
    return (BottomSheetBaseBinding)bind(component, view, R.layout.bottom_sheet_base);
  }
}
