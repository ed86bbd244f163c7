/*
 * Concrete binding for the remove-reason screen with no included layouts, no observed fields and
 * no bound values. mapBindings fills six slots, the root ConstraintLayout at 0 and the five
 * id-mapped views at 1 to 5, and the constructor casts them into the parent's fields. The only
 * state is mDirtyFlags, whose single used bit 0x1 is set by invalidateAll and cleared by
 * executeBindings.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentVehicleRemoveReasonBindingImpl extends FragmentVehicleRemoveReasonBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // sIncludes stays null since nothing is included; each id below maps to the slot the
        // second constructor casts, for example custom_reason_et to slot 4, read as
        // TextInputEditText.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.remove_reason_tv, 1);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.remove_reason_rg, 2);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.custom_reason_layout, 3);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.custom_reason_et, 4);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.send_reason_btn, 5);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentVehicleRemoveReasonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public FragmentVehicleRemoveReasonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count since onFieldChange tracks nothing; arguments follow
        // the parent's field order, not slot order, so slot 4 comes first.
        super(bindingComponent, root, 0
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextInputLayout) bindings[3]
            , (android.widget.RadioGroup) bindings[2]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[1]
            , (com.zaldetra.global.myuconnect.view.LocalizedButton) bindings[5]
            );
        // The root ConstraintLayout has no field in the parent and is held only here; its tag is
        // cleared after mapping.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the mask to 0x1 makes hasPendingBindings return true until
                // executeBindings runs.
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
        // Returns false for every field, as a local field count of 0 means nothing here is
        // observed.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only resets the mask to 0; no view values are set.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
