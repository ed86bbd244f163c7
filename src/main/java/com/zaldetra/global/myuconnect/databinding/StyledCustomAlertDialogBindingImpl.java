/*
 * Concrete binding for the styled alert dialog: it resolves the eight tagged views once, hands
 * them to the parent in its parameter order and keeps a dirty flag for the framework. The layout
 * binds no variables, so executing bindings only resets that flag; text and click handling must be
 * set on the views directly.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.fca.myconnect.iap.R;

public class StyledCustomAlertDialogBindingImpl extends StyledCustomAlertDialogBinding {

  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Slots 1 to 8 follow layout order, from the background view to the space; slot 0 is reserved
    // for the root.
    sViewsWithIds.put(R.id.dialog_background_view, 1);
    sViewsWithIds.put(R.id.close_dialog, 2);
    sViewsWithIds.put(R.id.popup_title, 3);
    sViewsWithIds.put(R.id.popup_body, 4);
    sViewsWithIds.put(R.id.mainButtonLayout, 5);
    sViewsWithIds.put(R.id.main_button, 6);
    sViewsWithIds.put(R.id.secondary_button, 7);
    sViewsWithIds.put(R.id.space_dialog, 8);
  }
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public StyledCustomAlertDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Nine slots: the root plus the eight mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  public StyledCustomAlertDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each argument is taken by slot: main_button has slot 6, so bindings[6] becomes mainButton,
    // and mainButtonLayout comes from slot 5. An index change in the static block must be matched
    // here, or a cast fails or two views are swapped.
    super(bindingComponent, root, 0
      , (com.zaldetra.global.myuconnect.view.LocalizedImageView) bindings[2]
      , (android.view.View) bindings[1]
      , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[6]
      , (android.widget.FrameLayout) bindings[5]
      , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[4]
      , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[3]
      , (com.zaldetra.global.myuconnect.view.LocalizedButton) bindings[7]
      , (android.widget.Space) bindings[8]
      );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the tag mapBindings read from the root, and setRootTag then stores this binding on it
    // so it can be looked up from the view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0 alone marks work as pending, so hasPendingBindings stays true until executeBindings
      // clears it.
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
    // There are no variables to store, so every id is accepted and ignored.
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
  /**
   * Begins with all bits set; the invalidateAll call in the constructor replaces that with 0x1.
   */
  public long mDirtyFlags = 0xffffffffffffffffL;
}
