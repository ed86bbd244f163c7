/*
 * Concrete binding for the standard toolbar layout. The constructor lets mapBindings walk the view
 * tree once and fill a five-slot array: slot 0 is the root ConstraintLayout and slots 1 to 4 hold
 * the views listed in sViewsWithIds. Those slots are then cast into the parent's fields. The
 * layout has no variables or nested bindings, so the dirty flags track only a single
 * invalidate-all bit, which executeBindings clears.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fca.myconnect.iap.R;

public class ActivityAbstractStandardBindingImpl extends ActivityAbstractStandardBinding {

  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Maps each view id to its slot in the bindings array. For example, abs_toolbar lands in slot
    // 1 and is cast to ConstraintLayout for absToolbar.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.abs_toolbar, 1);
    sViewsWithIds.put(R.id.abs_toolbar_back_title, 2);
    sViewsWithIds.put(R.id.abs_back_image_view, 3);
    sViewsWithIds.put(R.id.abs_toolbar_title, 4);
  }
  // views
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ActivityAbstractStandardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 is the array size: the root at index 0 plus the four id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  public ActivityAbstractStandardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (com.zaldetra.global.myuconnect.view.LocalizedImageView) bindings[3]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
      , (android.widget.LinearLayout) bindings[2]
      , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[4]
      );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the tag the root carried for mapping, so that setRootTag can then mark the root as
    // owned by this binding.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag, so invalidation replaces the flags instead of OR-ing into them.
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
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
