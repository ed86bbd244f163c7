/*
 * Concrete binding for the assessment row: it collects the root and its four id'd views into an
 * array, passes them to the parent constructor and schedules a first bind. The layout declares no
 * variables, so a rebind only clears the dirty flag and writes nothing to the views. mDirtyFlags
 * is always read and written under the instance lock.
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
import com.zaldetra.global.myuconnect.view.LocalizedImageView;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public class ItemEcoTripsAssessmentBindingImpl extends ItemEcoTripsAssessmentBinding  {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array. Slot 0 is the root, so the ids take slots
   * 1 to 4 and mapBindings is asked for 5 slots.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.assessment_image, 1);
    sViewsWithIds.put(R.id.assessment_title, 2);
    sViewsWithIds.put(R.id.assessment_description, 3);
    sViewsWithIds.put(R.id.assessment_view_more, 4);
  }

  /**
   * Starting at -1 sets every bit, so hasPendingBindings reports true even before invalidateAll
   * runs.
   */
  public long mDirtyFlags = -1L;

  public ItemEcoTripsAssessmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  public ItemEcoTripsAssessmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the parent constructor's order, not slot order: slot 3 is the description,
    // slot 1 the image, slot 4 the view-more text and slot 0 the root container.
    super(bindingComponent, root, 0
        , (LocalizedTextView) bindings[3]
        , (LocalizedImageView) bindings[1]
        , (LocalizedTextView) bindings[2]
        , (LocalizedTextView) bindings[4]
        , (ConstraintLayout) bindings[0]
        );
    this.tipsAssessmentContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 is the only flag this binding ever sets; executeBindings resets it to 0.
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
    // No variables exist for this layout. Every id returns true and nothing is stored.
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
    // The local field count passed up is 0, so no observed field can report a change or force a
    // rebind.
    return false;
  }
}
