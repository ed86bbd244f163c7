/*
 * Holds typed references to the four views of the bottom_sheet_dialog_sps_vehicle_selector layout
 * (a recycler view, a close button, a confirm button and a description text) and static factories
 * that create or attach them. Each inflate overload ends in ViewDataBinding.inflateInternal with
 * that layout id, and those without a component argument pass DataBindingUtil's default component.
 * The bind overloads wrap a view already inflated from the same layout. The fields are final and
 * filled once by the constructor, which the Impl subclass calls with views taken from its mapped
 * array.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedButton;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class BottomSheetDialogSpsVehicleSelectorBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView spsSelectionRecyclerView;

  @NonNull
  public final ImageButton spsVehicleSelectorBtnClose;

  @NonNull
  public final LocalizedButton spsVehicleSelectorBtnConfirm;

  @NonNull
  public final LocalizedTextView spsVehicleSelectorDescription;

  /**
   * The parameter order matches the casts in the Impl subclass, where the recycler view comes from
   * slot 3 and the close button from slot 1; reordering one side without the other would put views
   * in the wrong fields or fail the casts.
   */
  public BottomSheetDialogSpsVehicleSelectorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView spsSelectionRecyclerView, ImageButton spsVehicleSelectorBtnClose,
      LocalizedButton spsVehicleSelectorBtnConfirm, LocalizedTextView spsVehicleSelectorDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.spsSelectionRecyclerView = spsSelectionRecyclerView;
    this.spsVehicleSelectorBtnClose = spsVehicleSelectorBtnClose;
    this.spsVehicleSelectorBtnConfirm = spsVehicleSelectorBtnConfirm;
    this.spsVehicleSelectorDescription = spsVehicleSelectorDescription;
  }

  /**
   * Follows LayoutInflater: with attachToRoot false, root only supplies layout parameters and the
   * view is not added to it.
   */
  @NonNull
  public static BottomSheetDialogSpsVehicleSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BottomSheetDialogSpsVehicleSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BottomSheetDialogSpsVehicleSelectorBinding>inflateInternal(inflater, R.layout.bottom_sheet_dialog_sps_vehicle_selector, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach the result.
   */
  @NonNull
  public static BottomSheetDialogSpsVehicleSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BottomSheetDialogSpsVehicleSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BottomSheetDialogSpsVehicleSelectorBinding>inflateInternal(inflater, R.layout.bottom_sheet_dialog_sps_vehicle_selector, null, false, component);
  }

  /**
   * Reuses a view tree already inflated from this layout instead of inflating a new one.
   */
  public static BottomSheetDialogSpsVehicleSelectorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomSheetDialogSpsVehicleSelectorBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (BottomSheetDialogSpsVehicleSelectorBinding)bind(component, view, R.layout.bottom_sheet_dialog_sps_vehicle_selector);
  }
}
