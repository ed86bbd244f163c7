/*
 * Binds the remote diagnostic request confirmation layout, which has no variables and no
 * expressions. The constructor looks up five views through mapBindings: the root LinearLayout at
 * index 0, and four views with ids at indexes 1 to 4. It then passes them to the superclass and
 * clears their tags. The dirty flag only tracks whether the first binding pass has run, and
 * executeBindings just clears it.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedImageView;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public class ActivityRemoteDiagnosticRequestConfirmationBindingImpl extends ActivityRemoteDiagnosticRequestConfirmationBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Each layout id maps to its slot in the bindings array, and slot 0 is left for the root.
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.remote_diagnostic_req_conf_delivery_toolbar_back_title, 2);
    sViewsWithIds.put(R.id.back_image_view, 3);
    sViewsWithIds.put(R.id.toolbar_title, 4);
  }

  // views
  @NonNull

  public final LinearLayout mboundView0;

  public ActivityRemoteDiagnosticRequestConfirmationBindingImpl(
      @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: the root plus the four ids in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  public ActivityRemoteDiagnosticRequestConfirmationBindingImpl(
      DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow sViewsWithIds, e.g. the toolbar ConstraintLayout at slot 1.
    super(bindingComponent, root, 0
        , (LocalizedImageView) bindings[3]
        , (LinearLayout) bindings[2]
        , (ConstraintLayout) bindings[1]
        , (LocalizedTextView) bindings[4]
        );

    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x1 is the only flag, so a pending pass is reported until executeBindings clears it.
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
    // Returns true for any id without storing anything, since the layout declares no variables.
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
      // Clearing the flag is the whole binding pass, because no view takes a computed value.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}
