/*
 * Gives typed access to the ten views of the fragment_search_results layout, and static entry
 * points that either inflate that layout or attach to a tree that already exists. Each inflate and
 * bind overload without a component fills in DataBindingUtil's default component. It then forwards
 * to a deprecated sibling, which hands the layout id to ViewDataBinding. ViewDataBinding creates
 * the concrete subclass, which finds the views and passes them to the constructor. Every field is
 * final and set once, so callers read views from these fields and never need findViewById.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;
import com.zaldetra.global.myuconnect.view.RecyclerViewEmptyLoadingSupport;
import com.google.android.material.textfield.TextInputLayout;

public abstract class FragmentSearchResultsBinding extends ViewDataBinding {
  @NonNull
  public final View bottomSheetLine;

  @NonNull
  public final LocalizedTextView emptyLabelTv;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final LocalizedTextView organizerLabel;

  @NonNull
  public final TextInputLayout organizerMenu;

  @NonNull
  public final AutoCompleteTextView poiOrganizerAutocomplete;

  @NonNull
  public final ConstraintLayout poiOrganizerContainer;

  /**
   * The root view of the layout. The concrete subclass fills it from slot 0 of the mapped views
   * rather than from the id table.
   */
  @NonNull
  public final FrameLayout searchSendNGoScreen;

  @NonNull
  public final RecyclerViewEmptyLoadingSupport vehicleSearchRv;

  /**
   * _localFieldCount is the number of observables the binding watches; the concrete subclass
   * passes 0. The view parameters must stay in the same order as the casts in the subclass, or
   * views land in the wrong fields.
   */
  public FragmentSearchResultsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottomSheetLine, LocalizedTextView emptyLabelTv, LinearLayout emptyView,
      LinearLayout loadingView, LocalizedTextView organizerLabel, TextInputLayout organizerMenu,
      AutoCompleteTextView poiOrganizerAutocomplete, ConstraintLayout poiOrganizerContainer,
      FrameLayout searchSendNGoScreen, RecyclerViewEmptyLoadingSupport vehicleSearchRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheetLine = bottomSheetLine;
    this.emptyLabelTv = emptyLabelTv;
    this.emptyView = emptyView;
    this.loadingView = loadingView;
    this.organizerLabel = organizerLabel;
    this.organizerMenu = organizerMenu;
    this.poiOrganizerAutocomplete = poiOrganizerAutocomplete;
    this.poiOrganizerContainer = poiOrganizerContainer;
    this.searchSendNGoScreen = searchSendNGoScreen;
    this.vehicleSearchRv = vehicleSearchRv;
  }

  @NonNull
  public static FragmentSearchResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // As with LayoutInflater, attachToRoot true adds the new tree to root. With false, root only
    // supplies layout parameters, and it may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSearchResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_search_results through the data binding path, so the binding is built
    // together with the tree. component is forwarded as given, and a null value means no
    // DataBindingComponent.
    return ViewDataBinding.<FragmentSearchResultsBinding>inflateInternal(inflater, R.layout.fragment_search_results, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSearchResultsBinding inflate(@NonNull LayoutInflater inflater) {
    // The result has no parent, so the caller must add the root view to a hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSearchResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchResultsBinding>inflateInternal(inflater, R.layout.fragment_search_results, null, false, component);
  }

  public static FragmentSearchResultsBinding bind(@NonNull View view) {
    // For a view tree already inflated from fragment_search_results, passing view as its root.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchResultsBinding bind(@NonNull View view, @Nullable Object component) {
    // The shared bind helper returns the base ViewDataBinding type, so its result is cast to this
    // class.
    return (FragmentSearchResultsBinding)bind(component, view, R.layout.fragment_search_results);
  }
}
