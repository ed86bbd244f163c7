/*
 * Maps the two id-bearing views of the remote-clear layout into a three-slot array, passes them to
 * the parent, and keeps the dirty flag that the base class checks before rebinding. Nothing is
 * bound by expression, so executeBindings just resets the flag.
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
import com.zaldetra.global.myuconnect.view.LocalizedButton;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public class FragmentRemoteClearPersonalDataBindingImpl extends FragmentRemoteClearPersonalDataBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_textView, 1);
    sViewsWithIds.put(R.id.clear_personal_data_btn, 2);
  }

  // views
  @NonNull
  public final ConstraintLayout mboundView0;

  public FragmentRemoteClearPersonalDataBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Three slots: root, title_textView and clear_personal_data_btn.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  public FragmentRemoteClearPersonalDataBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Slot 2 becomes clearPersonalDataBtn and slot 1 becomes titleTextView, matching the parent's
    // parameter order.
    super(bindingComponent, root, 0
        , (LocalizedButton) bindings[2]
        , (LocalizedTextView) bindings[1]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Leaves mDirtyFlags at 0x1 after the all-ones initializer, so a first rebind is pending.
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
      // Any set bit counts, such as the 0x1 left by invalidateAll, so pending work is reported
      // until executeBindings zeroes the flags.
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
    // Runs under the same lock as invalidateAll, so an invalidation racing with this call is
    // either cleared here or sets the flag again afterwards.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
