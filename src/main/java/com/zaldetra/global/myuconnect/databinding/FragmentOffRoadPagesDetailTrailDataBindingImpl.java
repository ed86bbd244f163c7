/*
 * Concrete binding for the trail data layout. It resolves the nine text views and the root
 * ConstraintLayout in one pass over the view tree, hands them to the parent constructor, and then
 * tracks a single dirty flag. The layout has no bound expressions, so a rebind only clears that
 * flag and never touches the views.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;

public class FragmentOffRoadPagesDetailTrailDataBindingImpl extends FragmentOffRoadPagesDetailTrailDataBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, which
    // gives ten slots in all.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.trail_data_label, 1);
    sViewsWithIds.put(R.id.trail_data_distance_value_tv, 2);
    sViewsWithIds.put(R.id.trail_data_distance_label, 3);
    sViewsWithIds.put(R.id.trail_data_duration_value_tv, 4);
    sViewsWithIds.put(R.id.trail_data_duration_label, 5);
    sViewsWithIds.put(R.id.trail_data_start_time_value_tv, 6);
    sViewsWithIds.put(R.id.trail_data_start_time_label, 7);
    sViewsWithIds.put(R.id.trail_data_end_time_value_tv, 8);
    sViewsWithIds.put(R.id.trail_data_end_time_label, 9);
  }

  @NonNull
  public final ConstraintLayout mboundView0;

  /**
   * Starts with every bit set, so the binding counts as pending until the first executeBindings.
   */
  public long mDirtyFlags = -1L;

  public FragmentOffRoadPagesDetailTrailDataBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings walks the tree once and fills a 10-slot array using sViewsWithIds. For example,
    // R.id.trail_data_distance_label goes to slot 3, and the next constructor passes bindings[3]
    // as trailDataDistanceLabel.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  public FragmentOffRoadPagesDetailTrailDataBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[3]
      , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[2]
      , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[5]
      , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[4]
      , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[9]
      , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[8]
      , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[1]
      , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[7]
      , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[6]
      );
    // Clears the root's tag, then setRootTag stores this binding on the root view so the binding
    // can later be found from that view.
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  /**
   * Ignores both variableId and the value and always returns true. Nothing is stored.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }



  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
