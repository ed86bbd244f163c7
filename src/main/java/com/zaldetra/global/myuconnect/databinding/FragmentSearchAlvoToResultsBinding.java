/*
 * Holds typed references to the views of a search results screen: a toolbar of image views, an
 * organizer picker made of a TextInputLayout and an AutoCompleteTextView, a result list, and
 * separate empty and loading views. The static inflate overloads build a new tree from the layout
 * resource this class names, and bind wraps a tree that already exists. Overloads without a
 * component fetch DataBindingUtil's default component and forward to the deprecated ones that take
 * one. A subclass calls the constructor with each view already found, and the final fields keep
 * those references for the binding's life.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedImageView;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;
import com.zaldetra.global.myuconnect.view.RecyclerViewEmptyLoadingSupport;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Abstract; instances come from inflate or bind, and a subclass decides which found view fills
 * each field.
 */
public abstract class FragmentSearchAlvoToResultsBinding extends ViewDataBinding {
  @NonNull
  public final View bottomGuideline;

  @NonNull
  public final View bottomSheetLine;

  @NonNull
  public final LocalizedTextView emptyLabelTv;

  @NonNull
  public final LinearLayout emptyView;

  /**
   * Typed as the platform AutoCompleteTextView, so its adapter and dropdown API can be used
   * without a cast.
   */
  @NonNull
  public final AutoCompleteTextView alvoToOrganizerAutocomplete;

  @NonNull
  public final ConstraintLayout alvoToOrganizerContainer;

  @NonNull
  public final LocalizedImageView jtCloseBtn;

  @NonNull
  public final LocalizedImageView jtListHandle;

  @NonNull
  public final LocalizedImageView jtSendBtn;

  @NonNull
  public final ConstraintLayout jtToolbar;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final LocalizedTextView organizerLabel;

  @NonNull
  public final TextInputLayout organizerMenu;

  /**
   * The subclass passes the layout's root view here, so this field is the root itself.
   */
  @NonNull
  public final LinearLayout searchSendNGoScreen;

  /**
   * Kept under its own custom RecyclerView type, so that class's extra API can be reached without
   * a cast.
   */
  @NonNull
  public final RecyclerViewEmptyLoadingSupport vehicleSearchRv;

  /**
   * Parameter order is fixed by this signature, not by the layout. Three LocalizedImageViews sit
   * side by side and several parameters share a type, so swapped arguments still compile but wire
   * the wrong views.
   */
  public FragmentSearchAlvoToResultsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View bottomGuideline, View bottomSheetLine,
      LocalizedTextView emptyLabelTv, LinearLayout emptyView,
      AutoCompleteTextView alvoToOrganizerAutocomplete,
      ConstraintLayout alvoToOrganizerContainer, LocalizedImageView jtCloseBtn,
      LocalizedImageView jtListHandle, LocalizedImageView jtSendBtn, ConstraintLayout jtToolbar,
      LinearLayout loadingView, LocalizedTextView organizerLabel, TextInputLayout organizerMenu,
      LinearLayout searchSendNGoScreen, RecyclerViewEmptyLoadingSupport vehicleSearchRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomGuideline = bottomGuideline;
    this.bottomSheetLine = bottomSheetLine;
    this.emptyLabelTv = emptyLabelTv;
    this.emptyView = emptyView;
    this.alvoToOrganizerAutocomplete = alvoToOrganizerAutocomplete;
    this.alvoToOrganizerContainer = alvoToOrganizerContainer;
    this.jtCloseBtn = jtCloseBtn;
    this.jtListHandle = jtListHandle;
    this.jtSendBtn = jtSendBtn;
    this.jtToolbar = jtToolbar;
    this.loadingView = loadingView;
    this.organizerLabel = organizerLabel;
    this.organizerMenu = organizerMenu;
    this.searchSendNGoScreen = searchSendNGoScreen;
    this.vehicleSearchRv = vehicleSearchRv;
  }

  @NonNull
  public static FragmentSearchAlvoToResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null when none has been set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchAlvoToResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding. With attachToRoot true the tree
    // is added to root; with false, root only supplies layout params.
    return ViewDataBinding.<FragmentSearchAlvoToResultsBinding>inflateInternal(inflater, R.layout.fragment_search_jeep_trails_results, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSearchAlvoToResultsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchAlvoToResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and false, the inflated root's XML layout_ attributes are not applied until
    // it is added to a container.
    return ViewDataBinding.<FragmentSearchAlvoToResultsBinding>inflateInternal(inflater, R.layout.fragment_search_jeep_trails_results, null, false, component);
  }

  public static FragmentSearchAlvoToResultsBinding bind(@NonNull View view) {
    // Wraps an existing view tree instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchAlvoToResultsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Hands the layout id to ViewDataBinding.bind, and the cast holds only for a view inflated
    // from that layout.
    return (FragmentSearchAlvoToResultsBinding)bind(component, view, R.layout.fragment_search_jeep_trails_results);
  }
}
