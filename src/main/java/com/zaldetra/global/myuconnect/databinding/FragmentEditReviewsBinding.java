/*
 * Holds typed references to the views of the fragment_edit_reviews layout: eleven final view
 * fields, plus two bindable variables, a fragment that handles clicks and a ServiceViewModel.
 * Static factories either inflate that layout or wrap a view tree already inflated from it, and
 * each path ends in the concrete subclass. The variable setters are abstract, so the subclass
 * decides how a new value is stored and when the views are refreshed. Callers should set the
 * variables through those setters rather than writing mFragment or mViewModel directly, because a
 * direct write schedules no refresh.
 */
package com.zaldetra.global.myuconnect.databinding;

import app.service.review.ServiceViewModel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.fragment.servicestatus.EditReviewsFragment;
import com.zaldetra.global.myuconnect.view.LocalizedButton;
import com.zaldetra.global.myuconnect.view.LocalizedImageView;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;
import com.google.android.material.textfield.TextInputLayout;

public abstract class FragmentEditReviewsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView addedRejectedRv;

  @NonNull
  public final LocalizedImageView backButton;

  @NonNull
  public final LocalizedImageView closeButton;

  @NonNull
  public final CardView editContainerCard;

  @NonNull
  public final FrameLayout edtReviewsRootContainer;

  @NonNull
  public final TextInputLayout rejectDropdown;

  @NonNull
  public final LocalizedTextView rejectDropdownTitle;

  @NonNull
  public final AutoCompleteTextView rejectDropdownValue;

  @NonNull
  public final LocalizedTextView titleTextView;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final LocalizedButton updateButton;

  /**
   * The subclass reads this field at click time rather than at bind time. When it is null, presses
   * on the back, close and update buttons do nothing.
   */
  @Bindable
  public EditReviewsFragment mFragment;

  /**
   * Supplies the LiveData that controls the reject dropdown's visibility. While this is null, the
   * dropdown is hidden on the next binding pass.
   */
  @Bindable
  public ServiceViewModel mViewModel;

  /**
   * _localFieldCount sizes the base class's table of observed fields; the subclass passes 1 for
   * its single watched LiveData. Each view argument comes already cast from the subclass's mapped
   * bindings array and is stored unchanged.
   */
  public FragmentEditReviewsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView addedRejectedRv, LocalizedImageView backButton,
      LocalizedImageView closeButton, CardView editContainerCard,
      FrameLayout edtReviewsRootContainer, TextInputLayout rejectDropdown,
      LocalizedTextView rejectDropdownTitle, AutoCompleteTextView rejectDropdownValue,
      LocalizedTextView titleTextView, ConstraintLayout toolbar, LocalizedButton updateButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addedRejectedRv = addedRejectedRv;
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.editContainerCard = editContainerCard;
    this.edtReviewsRootContainer = edtReviewsRootContainer;
    this.rejectDropdown = rejectDropdown;
    this.rejectDropdownTitle = rejectDropdownTitle;
    this.rejectDropdownValue = rejectDropdownValue;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
    this.updateButton = updateButton;
  }

  /**
   * The implementation stores the value and marks it dirty, but changes no view because of it:
   * click callbacks look up the fragment only when a click happens.
   */
  public abstract void setFragment(@Nullable EditReviewsFragment fragment);

  @Nullable
  public EditReviewsFragment getFragment() {
    return mFragment;
  }

  public abstract void setViewModel(@Nullable ServiceViewModel viewModel);

  @Nullable
  public ServiceViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component. With attachToRoot true the inflated tree is added to root;
   * a non-null root also supplies layout parameters for the top view even when it is not attached.
   */
  @NonNull
  public static FragmentEditReviewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate overload ends here, and this one is the only call in this file that names the
   * layout resource together with a caller-supplied parent and component.
   */
  @NonNull
  @Deprecated
  public static FragmentEditReviewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEditReviewsBinding>inflateInternal(inflater, R.layout.fragment_edit_reviews, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the result is detached and the top view gets no layout parameters
   * from a parent.
   */
  @NonNull
  public static FragmentEditReviewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEditReviewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentEditReviewsBinding>inflateInternal(inflater, R.layout.fragment_edit_reviews, null, false, component);
  }

  /**
   * Wraps an existing view tree instead of inflating a new one; the cast in the overload below
   * assumes the tree was inflated from fragment_edit_reviews.
   */
  public static FragmentEditReviewsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEditReviewsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentEditReviewsBinding)bind(component, view, R.layout.fragment_edit_reviews);
  }
}
