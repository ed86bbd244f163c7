/*
 * Binds the remote vehicle status (version two) layout, which has no variables or expressions. It
 * finds eight views: the root ConstraintLayout at slot 0 and seven id'd views at slots 1 to 7. It
 * hands them to the superclass, clears the root's tag and marks the binding dirty once.
 * executeBindings only clears that mark, since no view takes a computed value.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;
import com.zaldetra.global.myuconnect.view.RemoteVehicleStatusImageView;

public class ActivityRemoteStatusV2BindingImpl extends ActivityRemoteStatusV2Binding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers follow the order used in the constructor casts; slot 0 is the root.
    sViewsWithIds.put(R.id.toolbar_view, 1);
    sViewsWithIds.put(R.id.back_icon, 2);
    sViewsWithIds.put(R.id.back_btn, 3);
    sViewsWithIds.put(R.id.title_textView, 4);
    sViewsWithIds.put(R.id.vehicle_imageView, 5);
    sViewsWithIds.put(R.id.timestamp_textView, 6);
    sViewsWithIds.put(R.id.recyclerView, 7);
  }

  // views
  @NonNull

  public final ConstraintLayout mboundView0;

  public ActivityRemoteStatusV2BindingImpl(
      @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Eight slots: the root plus the seven ids listed above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  public ActivityRemoteStatusV2BindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Argument order differs from slot order: back button from slot 3, icon from 2, list from 7.
    super(bindingComponent, root, 0
        , (View) bindings[3]
        , (AppCompatImageView) bindings[2]
        , (RecyclerView) bindings[7]
        , (LocalizedTextView) bindings[6]
        , (LocalizedTextView) bindings[4]
        , (View) bindings[1]
        , (RemoteVehicleStatusImageView) bindings[5]
        );

    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clears the tag left by the lookup on the root view.
    this.mboundView0.setTag(null);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Accepts every id and does nothing, as the layout has no variables.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      // The only work of a pass is resetting the flag.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}
