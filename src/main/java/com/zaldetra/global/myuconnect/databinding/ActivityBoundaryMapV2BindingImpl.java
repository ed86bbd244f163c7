/*
 * Concrete binding for the boundary map screen, where the toolbar include sits inside the
 * CoordinatorLayout rather than in the root. mapBindings fills ten slots: slot 0 is the root
 * ConstraintLayout, slot 1 the CoordinatorLayout, slot 3 the toolbar include, and slots 2 and 4 to
 * 9 the id-mapped views. The toolbar is registered as a contained binding, so its changes set bit
 * 0x1, while invalidation sets bit 0x2.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fca.myconnect.iap.R;

public class ActivityBoundaryMapV2BindingImpl extends ActivityBoundaryMapV2Binding {

  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
    // setIncludes(1, ...) places toolbar_main inside the view in slot 1, the CoordinatorLayout,
    // and stores its binding in slot 3.
    sIncludes.setIncludes(1, 
            new String[] {"toolbar_main"},
            new int[] {3},
            new int[] {R.layout.toolbar_main});
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.boundary_hint, 2);
    sViewsWithIds.put(R.id.center_device_btn, 4);
    sViewsWithIds.put(R.id.center_car_button, 5);
    sViewsWithIds.put(R.id.boundary_circle_btn, 6);
    sViewsWithIds.put(R.id.boundary_polygon_button, 7);
    sViewsWithIds.put(R.id.freehand_canvas, 8);
    sViewsWithIds.put(R.id.google_logo, 9);
  }
  // views
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ActivityBoundaryMapV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  public ActivityBoundaryMapV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // There is one local field, index 0, which is the toolbar; it matches the single case in
    // onFieldChange.
    super(bindingComponent, root, 1
      , (android.widget.ImageView) bindings[6]
      , (android.view.View) bindings[2]
      , (android.widget.ImageView) bindings[7]
      , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[5]
      , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]
      , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
      , (com.zaldetra.global.myuconnect.view.FreehandCanvasView) bindings[8]
      , (android.widget.ImageView) bindings[9]
      , (com.zaldetra.global.myuconnect.databinding.ToolbarMainBinding) bindings[3]
      );
    // The coordinator and the root carry tags used during mapping. Both are cleared here, and
    // setRootTag then tags the root for this binding.
    this.coordinatorLayout.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setContainedBinding(this.toolbar);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    // Invalidating this binding also invalidates the toolbar, so both rebind on the next pass.
    toolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // A dirty toolbar makes this binding report pending work even when its own flags are 0.
    if (toolbar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    toolbar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onChangeToolbar((com.zaldetra.global.myuconnect.databinding.ToolbarMainBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeToolbar(com.zaldetra.global.myuconnect.databinding.ToolbarMainBinding Toolbar, int fieldId) {
    // Only field id 0, a change to the whole toolbar binding, marks bit 0x1. Other ids return
    // false and schedule nothing.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
    // Runs the toolbar's pending bindings after this binding's flags are cleared. This layout has
    // no binding expressions of its own.
    executeBindingsOn(toolbar);
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): toolbar
      flag 1 (0x2L): null
    flag mapping end*/
}
