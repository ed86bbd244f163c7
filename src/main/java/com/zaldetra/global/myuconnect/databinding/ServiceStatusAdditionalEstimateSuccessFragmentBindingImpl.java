/*
 * Concrete binding for the estimate success layout. mapBindings produces six slots, with the root
 * ConstraintLayout in slot 0 and the five named views in slots 1 to 5. The constructor casts those
 * slots into the parent fields in the parent's argument order rather than slot order. No variable
 * is stored, so setVariable holds nothing and executeBindings only clears the pending flag that
 * invalidateAll set.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;

public class ServiceStatusAdditionalEstimateSuccessFragmentBindingImpl extends ServiceStatusAdditionalEstimateSuccessFragmentBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow this table; e.g. go_to_dashboard_button sits in slot 5, which is why
        // the first view argument below reads bindings[5].
        sViewsWithIds.put(R.id.rejection_success_icon, 1);
        sViewsWithIds.put(R.id.rejection_success_title, 2);
        sViewsWithIds.put(R.id.rejection_success_description, 3);
        sViewsWithIds.put(R.id.work_order_details_button, 4);
        sViewsWithIds.put(R.id.go_to_dashboard_button, 5);
    }
    public long mDirtyFlags = -1L;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ServiceStatusAdditionalEstimateSuccessFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: one for the root plus one for each id in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ServiceStatusAdditionalEstimateSuccessFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zaldetra.global.myuconnect.view.LocalizedButton) bindings[5]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[3]
            , (com.zaldetra.global.myuconnect.view.LocalizedImageView) bindings[1]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[2]
            , (com.zaldetra.global.myuconnect.view.LocalizedButton) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's layout tag after mapping has used it.
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so later bind calls can retrieve it.
        setRootTag(root);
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
        // Nothing is stored for any id, and true is returned regardless.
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
            // Marks the binding clean; hasPendingBindings returns false from here until
            // invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
}
