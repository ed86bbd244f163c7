/*
 * Concrete binding for the VIN options layout. Twelve view IDs are numbered 1 to 12, mapBindings
 * fills a thirteen-slot array from the root, and the constructor casts each slot into the parent's
 * field order. The layout has no variables, so the only binding state is mDirtyFlags, which is set
 * to 1 on invalidation and cleared by executeBindings under the same lock.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fca.myconnect.iap.R;

public class FragmentAddVinOptionsBindingImpl extends FragmentAddVinOptionsBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots follow the order of these puts, not the parent's argument order; for example,
        // top_text_start_guideline is slot 1 but is passed as the eighth view argument,
        // topTextStartGuideline.
        sViewsWithIds.put(R.id.top_text_start_guideline, 1);
        sViewsWithIds.put(R.id.start_text_guideline, 2);
        sViewsWithIds.put(R.id.end_text_guideline, 3);
        sViewsWithIds.put(R.id.header_vin_message, 4);
        sViewsWithIds.put(R.id.vin_enter_instruction, 5);
        sViewsWithIds.put(R.id.first_spacing, 6);
        sViewsWithIds.put(R.id.vehicle_image_placeholder, 7);
        sViewsWithIds.put(R.id.second_spacing, 8);
        sViewsWithIds.put(R.id.where_find_vin, 9);
        sViewsWithIds.put(R.id.where_find_vin_instruction, 10);
        sViewsWithIds.put(R.id.enter_vin_manually_button, 11);
        sViewsWithIds.put(R.id.scan_vin_button, 12);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentAddVinOptionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen is the twelve ID slots plus slot 0 for the root, so the highest index, 12 for
        // scan_vin_button, fits.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public FragmentAddVinOptionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (com.zaldetra.global.myuconnect.view.LocalizedButton) bindings[11]
            , (android.view.View) bindings[6]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[4]
            , (com.zaldetra.global.myuconnect.view.LocalizedButton) bindings[12]
            , (android.view.View) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[5]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[9]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[10]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Slot 0 is the root itself, so its tag is cleared before setRootTag links this binding to
        // the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves one rebind pending so executeBindings runs before the first frame.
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
            // There are no variables to set, so every ID is ignored and true is still returned.
            return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No view is updated from data, so clearing the flag is all that binding does.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
