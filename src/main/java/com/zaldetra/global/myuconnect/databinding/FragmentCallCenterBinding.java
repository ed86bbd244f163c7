/*
 * Declares typed fields for the views of the call-center layout, plus static ways to get a binding
 * for it. A binding comes either from inflating fragment_call_center or from wrapping a view
 * already inflated from it. Overloads without a binding component pass DataBindingUtil's default
 * one, and the concrete binding fills the fields from its mapped view array.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.CustomScrollView;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class FragmentCallCenterBinding extends ViewDataBinding {
  @NonNull
  public final LocalizedTextView callTitle;

  @NonNull
  public final LocalizedTextView contactUsTitle;

  @NonNull
  public final RecyclerView recyclerAssistanceVisit;

  @NonNull
  public final RecyclerView recyclerContactUs;

  @NonNull
  public final RecyclerView recyclerHelp;

  @NonNull
  public final CustomScrollView scrollView;

  @NonNull
  public final LocalizedTextView visitTitle;

  /**
   * Called by the concrete binding with views already cast from its array; _localFieldCount is how
   * many observed fields that binding tracks.
   */
  public FragmentCallCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LocalizedTextView callTitle, LocalizedTextView contactUsTitle,
      RecyclerView recyclerAssistanceVisit, RecyclerView recyclerContactUs,
      RecyclerView recyclerHelp, CustomScrollView scrollView, LocalizedTextView visitTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.callTitle = callTitle;
    this.contactUsTitle = contactUsTitle;
    this.recyclerAssistanceVisit = recyclerAssistanceVisit;
    this.recyclerContactUs = recyclerContactUs;
    this.recyclerHelp = recyclerHelp;
    this.scrollView = scrollView;
    this.visitTitle = visitTitle;
  }

  /**
   * Inflates without a parent and without attaching, so no parent layout params are applied.
   */
  @NonNull
  public static FragmentCallCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean, Object)}
   */
  @Deprecated
  @NonNull
  public static FragmentCallCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // The null root and false match the parentless overload above.
    return ViewDataBinding.<FragmentCallCenterBinding>inflateInternal(inflater, R.layout.fragment_call_center, null, false, _bindingComponent);
  }

  /**
   * root supplies layout params; with attachToRoot true the new view is also added to it.
   */
  @NonNull
  public static FragmentCallCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static FragmentCallCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return ViewDataBinding.<FragmentCallCenterBinding>inflateInternal(inflater, R.layout.fragment_call_center, root, attachToRoot, _bindingComponent);
  }

  /**
   * Wraps a view already inflated from fragment_call_center instead of inflating a new one.
   */
  public static FragmentCallCenterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static FragmentCallCenterBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    // The cast expects the binding found for this layout to be of this type.
    return (FragmentCallCenterBinding)bind(_bindingComponent, view, R.layout.fragment_call_center);
  }
}
