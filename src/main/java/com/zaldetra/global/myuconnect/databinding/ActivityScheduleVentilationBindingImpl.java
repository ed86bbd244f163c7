/*
 * Binds the schedule ventilation layout, whose only content is an included toolbar_main binding.
 * The constructor takes the child binding from slot 1 and registers it as a contained binding.
 * invalidateAll and setLifecycleOwner are passed on to the child, hasPendingBindings also asks the
 * child, and executeBindings runs the child's bindings. A change signal from the child arrives as
 * local field 0 and sets flag 0x1.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.fca.myconnect.iap.R;

public class ActivityScheduleVentilationBindingImpl extends ActivityScheduleVentilationBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Two slots in all: the root at 0 and the included toolbar binding at 1.
    sIncludes = new ViewDataBinding.IncludedLayouts(2);
    // The 0 says the include sits inside slot 0 (the root), and its binding goes in slot 1 from
    // layout toolbar_main.
    sIncludes.setIncludes(0, 
        new String[] {"toolbar_main"},
        new int[] {1},
        new int[] {R.layout.toolbar_main});
    sViewsWithIds = null;
  }

  // views
  @NonNull

  public final ConstraintLayout mboundView0;

  public ActivityScheduleVentilationBindingImpl(
      @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  public ActivityScheduleVentilationBindingImpl(
      DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 lets the toolbar binding be watched as local field 0.
    super(bindingComponent, root, 1
        , (ToolbarMainBinding) bindings[1]
        );

    // Registers the toolbar as a child, so its changes are reported back through onFieldChange.
    setContainedBinding(this.ventilationToolbar);

    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    // Also invalidates the toolbar, so one call rebinds both.
    ventilationToolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the toolbar counts even when this binding's own flags are zero.
    if (ventilationToolbar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The toolbar gets the same owner, so its lifecycle-aware bindings follow this screen.
    ventilationToolbar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is the toolbar, and other ids return false.
        return onChangeVentilationToolbar((ToolbarMainBinding) object, fieldId);
    }
    return false;
  }

  public final boolean onChangeVentilationToolbar(ToolbarMainBinding VentilationToolbar, int fieldId) {
    switch (fieldId) {
      // Only fieldId 0 sets flag 0x1 and returns true; other field ids are ignored.
      case 0: {
        synchronized(this) {
              mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      // Clears the flags before the toolbar binds, so a change raised during that step schedules
      // another pass.
      mDirtyFlags = 0;
    }
    // Runs the toolbar's pending bindings now, not waiting for its own rebind.
    executeBindingsOn(ventilationToolbar);
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): ventilationToolbar
      flag 1 (0x2L): null
  flag mapping end*/
}
