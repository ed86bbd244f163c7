/*
 * Wires the profile-incomplete views into the parent binding's fields and runs the dirty-flag
 * cycle that the base class drives. mapBindings walks the root once, using the id-to-slot table to
 * place each view in an array. The second constructor then casts those slots into the parent's
 * parameters. The layout has no expressions, so executeBindings only clears the flag.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedButton;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public class FragmentProfileIncompleteBindingImpl extends FragmentProfileIncompleteBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot numbers start at 1 because the constructor reads the root from slot 0.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_label, 1);
    sViewsWithIds.put(R.id.subtitle_label, 2);
    sViewsWithIds.put(R.id.brands_spinner, 3);
    sViewsWithIds.put(R.id.country_title, 4);
    sViewsWithIds.put(R.id.country_spinner, 5);
    sViewsWithIds.put(R.id.country_spinner_view, 6);
    sViewsWithIds.put(R.id.submit, 7);
  }

  // views
  @NonNull
  public final LinearLayout mboundView0;

  public FragmentProfileIncompleteBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Array length 8 covers the root plus the seven mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  public FragmentProfileIncompleteBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Casts follow the parent's parameter order, not slot order: slot 3, brands_spinner, becomes
    // brandsSpinner, and slot 1 goes last as titleLabel.
    super(bindingComponent, root, 0
        , (Spinner) bindings[3]
        , (Spinner) bindings[5]
        , (View) bindings[6]
        , (LocalizedTextView) bindings[4]
        , (LocalizedButton) bindings[7]
        , (LocalizedTextView) bindings[2]
        , (LocalizedTextView) bindings[1]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // The field initializer has set all 64 flag bits by this point; invalidateAll narrows them to
    // 0x1, which keeps hasPendingBindings true until the first executeBindings clears the flags to
    // 0.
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
  public long mDirtyFlags = 0xffffffffffffffffL;
}
