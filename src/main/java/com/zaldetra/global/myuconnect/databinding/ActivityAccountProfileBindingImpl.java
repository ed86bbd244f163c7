/*
 * Concrete binding for the account profile screen that forwards lifecycle and rebind work to its
 * two included bindings. mapBindings fills five slots: slot 0 is the root, slots 1 and 2 are the
 * toolbar_main and pin_activity_loading includes, and slots 3 and 4 are the container and the
 * group. The constructor registers both includes as contained bindings, then invalidates
 * everything. executeBindings clears the local flags and runs each child's bindings in turn.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fca.myconnect.iap.R;

public class ActivityAccountProfileBindingImpl extends ActivityAccountProfileBinding {

  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    // The include table is sized 5 to match the slot count. setIncludes(0, ...) states that both
    // includes are children of the view in slot 0.
    sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
    sIncludes.setIncludes(0, 
            new String[] {"toolbar_main", "pin_activity_loading"},
            new int[] {1, 2},
            new int[] {R.layout.toolbar_main,
                R.layout.pin_activity_loading});
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.profile_fragment_container, 3);
    sViewsWithIds.put(R.id.account_layout_group, 4);
  }
  // views
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ActivityAccountProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  public ActivityAccountProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // There are two local fields: field 0 is pinLoader and field 1 is toolbar, matching the cases
    // in onFieldChange.
    super(bindingComponent, root, 2
      , (androidx.constraintlayout.widget.Group) bindings[4]
      , (com.zaldetra.global.myuconnect.databinding.PinActivityLoadingBinding) bindings[2]
      , (android.widget.FrameLayout) bindings[3]
      , (com.zaldetra.global.myuconnect.databinding.ToolbarMainBinding) bindings[1]
      );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Registering the nested bindings lets ViewDataBinding observe them and carry their changes
    // into onFieldChange here.
    setContainedBinding(this.pinLoader);
    setContainedBinding(this.toolbar);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is this binding's own invalidate-all bit. The two children are invalidated
        // separately on the next lines.
        mDirtyFlags = 0x4L;
    }
    toolbar.invalidateAll();
    pinLoader.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in either child counts, so a binding with clean flags but a dirty toolbar still
    // reports true.
    if (toolbar.hasPendingBindings()) {
        return true;
    }
    if (pinLoader.hasPendingBindings()) {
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
    // The children get the same lifecycle owner, so anything they observe follows this screen's
    // lifecycle.
    toolbar.setLifecycleOwner(lifecycleOwner);
    pinLoader.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onChangePinLoader((com.zaldetra.global.myuconnect.databinding.PinActivityLoadingBinding) object, fieldId);
        case 1 :
            return onChangeToolbar((com.zaldetra.global.myuconnect.databinding.ToolbarMainBinding) object, fieldId);
    }
    return false;
  }
  /**
   * Field id 0 means the whole included binding changed. It sets bit 0x1 and returns true so that
   * a rebind is scheduled; other ids are ignored.
   */
  public final boolean onChangePinLoader(com.zaldetra.global.myuconnect.databinding.PinActivityLoadingBinding PinLoader, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeToolbar(com.zaldetra.global.myuconnect.databinding.ToolbarMainBinding Toolbar, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          // Same as for pinLoader, but records the toolbar in bit 0x2.
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        // Flags are cleared under the lock before the children run. A change that arrives
        // meanwhile sets a fresh bit and leads to another pass.
        mDirtyFlags = 0;
    }
    executeBindingsOn(toolbar);
    executeBindingsOn(pinLoader);
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): pinLoader
      flag 1 (0x2L): toolbar
      flag 2 (0x4L): null
    flag mapping end*/
}
