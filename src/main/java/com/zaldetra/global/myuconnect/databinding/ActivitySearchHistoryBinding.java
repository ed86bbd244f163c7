/*
 * Gives typed access to the views of the activity_search_history layout: a coordinator root, a
 * no-result text view, a recycler view and the binding of an included toolbar. The public inflate
 * and bind methods fill in DataBindingUtil's default component and delegate to the deprecated
 * overloads. Those overloads pass this layout's id to the ViewDataBinding helpers, which build the
 * concrete subclass whose constructor supplies every field below.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class ActivitySearchHistoryBinding extends ViewDataBinding {
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final LocalizedTextView searchNoResult;

  @NonNull
  public final RecyclerView searchRv;

  /**
   * Binding of the included toolbar layout rather than a plain view, so the toolbar's own views
   * are reached through it.
   */
  @NonNull
  public final ToolbarMainBinding toolbar;

  /**
   * Hands the component, root and local field count to ViewDataBinding, then keeps the four
   * references; no view lookup happens here.
   */
  public ActivitySearchHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CoordinatorLayout mainContent, LocalizedTextView searchNoResult, RecyclerView searchRv,
      ToolbarMainBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainContent = mainContent;
    this.searchNoResult = searchNoResult;
    this.searchRv = searchRv;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivitySearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the inflated tree stays
   * detached.
   */
  @Deprecated
  @NonNull
  public static ActivitySearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySearchHistoryBinding>inflateInternal(inflater, R.layout.activity_search_history, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the result is never attached.
   */
  @Deprecated
  @NonNull
  public static ActivitySearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySearchHistoryBinding>inflateInternal(inflater, R.layout.activity_search_history, null, false, component);
  }

  public static ActivitySearchHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view already inflated from this layout, looking it up by layout id and casting the
   * result.
   */
  @Deprecated
  public static ActivitySearchHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySearchHistoryBinding)bind(component, view, R.layout.activity_search_history);
  }
}
