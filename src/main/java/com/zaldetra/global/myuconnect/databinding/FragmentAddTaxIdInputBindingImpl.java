/*
 * Concrete binding for the tax ID input layout. The static table gives five view IDs slots 1 to 5,
 * and the first constructor has mapBindings fill a six-slot array from the root. The second
 * constructor passes the typed slots to the parent and marks the binding dirty. The layout
 * declares no variables, so the rebind cycle only sets and clears mDirtyFlags under the instance
 * lock.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fca.myconnect.iap.R;

public class FragmentAddTaxIdInputBindingImpl extends FragmentAddTaxIdInputBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers must match the indexes cast in the three-argument constructor; for example,
        // next_btn is slot 5 and becomes the LocalizedButton argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tax_title_tv, 1);
        sViewsWithIds.put(R.id.tax_subtitle_tv, 2);
        sViewsWithIds.put(R.id.tax_id_input_layout, 3);
        sViewsWithIds.put(R.id.tax_id_edit, 4);
        sViewsWithIds.put(R.id.next_btn, 5);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentAddTaxIdInputBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 6 is the five ID slots plus slot 0 for the root ConstraintLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public FragmentAddTaxIdInputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zaldetra.global.myuconnect.view.LocalizedButton) bindings[5]
            , (com.zaldetra.global.myuconnect.view.LocalizedEditText) bindings[4]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextInputLayout) bindings[3]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[2]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves a rebind pending so executeBindings runs once before the first frame.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used because there are no variables; any nonzero value makes
                // hasPendingBindings return true.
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
            // No variable IDs exist for this layout, so every ID is ignored and true is still
            // returned.
            return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is pushed to the views, so clearing the flag is the whole bind step.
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
