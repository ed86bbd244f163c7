/*
 * Concrete binding for the trails-apps row: it collects the root and four id'd views into an
 * array, passes them up in constructor order and schedules a first bind. With no layout variables,
 * executeBindings only clears the dirty flag and never writes to the views. The flag is guarded by
 * the instance lock in every method that touches it.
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

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public class ItemAlvoToAppsBindingImpl extends ItemAlvoToAppsBinding  {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slot 0 holds the root container, so the four ids take slots 1 to 4 and mapBindings is asked
   * for 5 slots.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.jt_app_icon, 1);
    sViewsWithIds.put(R.id.jt_app_title, 2);
    sViewsWithIds.put(R.id.jt_app_end_image, 3);
    sViewsWithIds.put(R.id.divider_jt_app, 4);
  }

  /**
   * -1 marks every bit dirty, so a pending binding is reported from construction on.
   */
  public long mDirtyFlags = -1L;

  public ItemAlvoToAppsBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  public ItemAlvoToAppsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 4 is the divider, slot 0 the container, slot 3 the end image, slot 1 the icon and slot
    // 2 the title, matching the parent's parameter order.
    super(bindingComponent, root, 0
        , (View) bindings[4]
        , (ConstraintLayout) bindings[0]
        , (AppCompatImageView) bindings[3]
        , (AppCompatImageView) bindings[1]
        , (LocalizedTextView) bindings[2]
        );
    // Clears the container's tag after mapBindings has used it, before the root gets its binding
    // tag.
    this.jtAppContainer.setTag(null);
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

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variables are declared. Any id returns true and nothing changes.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With a local field count of 0, no field change ever schedules a rebind.
    return false;
  }
}
