/*
 * Holds the typed view references and bindable variables for the remote operation item layout, and
 * offers static factories that inflate or bind that layout. The layout's card, icon, Lottie
 * progress animation and label are exposed as final fields, filled once through the constructor.
 * The item state (mUiModel) and the click target (mFragment) are held here, but their setters are
 * abstract. The implementing subclass must record each change and schedule a rebind, so callers
 * should always go through setUiModel and setFragment rather than writing the fields.
 */
package com.zaldetra.global.myuconnect.databinding;

import app.climate.sheet.RemoteOperationFragment;
import app.climate.sheet.RemoteOperationState;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedCardView;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class RemoteOperationV2ItemViewBinding extends ViewDataBinding {
  @NonNull
  public final LocalizedCardView cardView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final LottieAnimationView progressView;

  @NonNull
  public final LocalizedTextView textView;

  /**
   * Read by getUiModel and by the subclass during binding. A value written straight to this field
   * is not marked dirty, so the views keep showing the old state until something else triggers a
   * rebind.
   */
  @Bindable
  public RemoteOperationState.RemoteOperationData mUiModel;

  /**
   * Only read when the card is clicked, so a null here leaves the views drawn but makes clicks do
   * nothing.
   */
  @Bindable
  public RemoteOperationFragment mFragment;

  /**
   * The views arrive already located inside the inflated root; _localFieldCount is the number of
   * observable fields the superclass tracks and is passed through unchanged.
   */
  public RemoteOperationV2ItemViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LocalizedCardView cardView, AppCompatImageView imageView,
      ConstraintLayout layout, LottieAnimationView progressView, LocalizedTextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.imageView = imageView;
    this.layout = layout;
    this.progressView = progressView;
    this.textView = textView;
  }

  public abstract void setUiModel(@Nullable RemoteOperationState.RemoteOperationData uiModel);

  @Nullable
  public RemoteOperationState.RemoteOperationData getUiModel() {
    return mUiModel;
  }

  public abstract void setFragment(@Nullable RemoteOperationFragment fragment);

  @Nullable
  public RemoteOperationFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static RemoteOperationV2ItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component, which is null unless the app has installed
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static RemoteOperationV2ItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters for the inflated item, and the item is added to root only
    // when attachToRoot is true; the concrete binding type is chosen by the layout resource.
    return ViewDataBinding.<RemoteOperationV2ItemViewBinding>inflateInternal(inflater, R.layout.remote_operation_v2_item_view, root, attachToRoot, component);
  }

  @NonNull
  public static RemoteOperationV2ItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static RemoteOperationV2ItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attach, the returned root has no layout parameters from a
    // container until a caller adds it somewhere.
    return ViewDataBinding.<RemoteOperationV2ItemViewBinding>inflateInternal(inflater, R.layout.remote_operation_v2_item_view, null, false, component);
  }

  public static RemoteOperationV2ItemViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static RemoteOperationV2ItemViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if view is the root of a remote_operation_v2_item_view layout; any other
    // view gives a different binding type or none.
    return (RemoteOperationV2ItemViewBinding)bind(component, view, R.layout.remote_operation_v2_item_view);
  }
}
