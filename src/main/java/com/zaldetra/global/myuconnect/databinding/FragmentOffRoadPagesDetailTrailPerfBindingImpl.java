/*
 * Concrete binding for the trail performance layout. One pass over the view tree fills eighteen
 * slots: the root ConstraintLayout in slot 0 and seventeen child views, which are cast and handed
 * to the parent constructor. A single dirty flag then tracks whether a rebind is pending. With no
 * variables or bound expressions, executing the bindings only clears that flag.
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

public class FragmentOffRoadPagesDetailTrailPerfBindingImpl extends FragmentOffRoadPagesDetailTrailPerfBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slots follow the groups on screen: 1 is the header, then roll takes 2 to 5, pitch 6 to 9,
    // min altitude 10 to 13 and max altitude 14 to 17. Within each group the order is layout,
    // title, icon, value.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.trail_performance_label, 1);
    sViewsWithIds.put(R.id.trip_roll_layout, 2);
    sViewsWithIds.put(R.id.trip_roll_title_tv, 3);
    sViewsWithIds.put(R.id.trip_roll_iv, 4);
    sViewsWithIds.put(R.id.trip_roll_value_tv, 5);
    sViewsWithIds.put(R.id.trip_pitch_layout, 6);
    sViewsWithIds.put(R.id.trip_pitch_title_tv, 7);
    sViewsWithIds.put(R.id.trip_pitch_iv, 8);
    sViewsWithIds.put(R.id.trip_pitch_value_tv, 9);
    sViewsWithIds.put(R.id.trip_min_altitude_layout, 10);
    sViewsWithIds.put(R.id.trip_min_altitude_title_tv, 11);
    sViewsWithIds.put(R.id.trip_min_altitude_iv, 12);
    sViewsWithIds.put(R.id.trip_min_altitude_value_tv, 13);
    sViewsWithIds.put(R.id.trip_max_altitude_layout, 14);
    sViewsWithIds.put(R.id.trip_max_altitude_title_tv, 15);
    sViewsWithIds.put(R.id.trip_max_altitude_iv, 16);
    sViewsWithIds.put(R.id.trip_max_altitude_value_tv, 17);
  }

  @NonNull
  public final ConstraintLayout mboundView0;

  public long mDirtyFlags = -1L;

  public FragmentOffRoadPagesDetailTrailPerfBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 18 is the slot count: the root in slot 0 plus the seventeen ids registered above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }
  public FragmentOffRoadPagesDetailTrailPerfBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Each slot goes to the parameter for the same view. For example, R.id.trip_max_altitude_iv is
    // slot 16, so bindings[16] becomes the second argument, tripMaxAltitudeIv. The local field
    // count is 0 because nothing is observed.
    super(bindingComponent, root, 0
      , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[1]
      , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
      , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[15]
      , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[17]
      , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
      , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[11]
      , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[13]
      , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
      , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[7]
      , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[9]
      , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
      , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[3]
      , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[5]
      );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets the dirty bit and asks for a rebind, so executeBindings runs once after construction.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  /**
   * Reports pending work while any dirty bit is set. Reading under the lock keeps the answer
   * consistent with invalidateAll and executeBindings.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  /**
   * No observable fields are registered, so no change ever triggers a rebind.
   */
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
