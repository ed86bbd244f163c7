/*
 * Locates the selector dialog's views in one pass and tracks a single pending-rebind flag.
 * mapBindings fills a 5-slot array, with the root at slot 0 and each id from sViewsWithIds at its
 * listed slot. The second constructor casts these slots into the parent's fields and keeps the
 * root, which has no parent field, in mboundView0. With no variables, executeBindings only clears
 * mDirtyFlags.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;

public class BottomSheetDialogSpsVehicleSelectorBindingImpl extends BottomSheetDialogSpsVehicleSelectorBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The highest index, 4, plus slot 0 for the root gives the array size of 5 passed to
     * mapBindings.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.sps_vehicle_selector_btn_close, 1);
        sViewsWithIds.put(R.id.sps_vehicle_selector_description, 2);
        sViewsWithIds.put(R.id.sps_selection_recycler_view, 3);
        sViewsWithIds.put(R.id.sps_vehicle_selector_btn_confirm, 4);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public BottomSheetDialogSpsVehicleSelectorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public BottomSheetDialogSpsVehicleSelectorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.ImageButton) bindings[1]
            , (com.zaldetra.global.myuconnect.view.LocalizedButton) bindings[4]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[2]
            );
        // The root has no field in the parent class, so it is kept here. Clearing its tag and then
        // calling setRootTag records this binding on it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Field initializers have already set mDirtyFlags to all ones; this lowers it to 1 and
        // requests a rebind.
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
            // Any nonzero value means a rebind is pending, so the result stays true until
            // executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so nothing is stored and the answer is true for every id.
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
        // The local field count passed to the parent is 0, so nothing is observed and no change
        // triggers a rebind.
        return false;
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
