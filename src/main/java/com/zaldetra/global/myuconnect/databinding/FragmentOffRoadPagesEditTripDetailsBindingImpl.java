/*
 * Maps the views of the edit-trip-details layout into typed fields and keeps a dirty flag that the
 * data binding runtime checks. The first constructor fills a ten-slot array: the root goes at
 * index 0 and nine views found by id go at indices 1 to 9. The second constructor casts those
 * slots into the fields declared by FragmentOffRoadPagesEditTripDetailsBinding. The layout has no
 * variables and no observed fields, so a binding pass only clears the flag.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fca.myconnect.iap.R;

public class FragmentOffRoadPagesEditTripDetailsBindingImpl extends FragmentOffRoadPagesEditTripDetailsBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id is paired with its slot in the bindings array, and these numbers must match the
        // casts in the second constructor. For example, orp_trail_save lands in bindings[9] and is
        // passed on as the LocalizedButton.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.toolbar_title_text, 2);
        sViewsWithIds.put(R.id.toolbar_back_arrow, 3);
        sViewsWithIds.put(R.id.orp_edit_trail, 4);
        sViewsWithIds.put(R.id.orp_edit_trail_name, 5);
        sViewsWithIds.put(R.id.orp_difficulty_text, 6);
        sViewsWithIds.put(R.id.orp_trip_difficulty_layout, 7);
        sViewsWithIds.put(R.id.orp_trail_save_layout, 8);
        sViewsWithIds.put(R.id.orp_trail_save, 9);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentOffRoadPagesEditTripDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 10 covers the root at index 0 plus slots 1 to 9. mapBindings walks the inflated
        // tree and puts each matching view into its slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public FragmentOffRoadPagesEditTripDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, because this layout watches no observable.
        super(bindingComponent, root, 0
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[6]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextInputLayout) bindings[4]
            , (com.zaldetra.global.myuconnect.view.LocalizedEditText) bindings[5]
            , (com.zaldetra.global.myuconnect.view.LocalizedButton) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (com.zaldetra.global.myuconnect.view.TripDifficultySlider) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.zaldetra.global.myuconnect.view.LocalizedImageView) bindings[3]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the root's tag and then calling setRootTag stores this binding on the root
        // view. A later bind or getBinding on that view then returns this object.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag used here. Any nonzero value keeps hasPendingBindings
                // returning true until executeBindings resets it.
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
        // No variable is stored, and every variableId is reported as set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public void executeBindings() {
        // With no variables, there is nothing to push into the views, so resetting the flag is the
        // whole pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
