/*
 * Concrete binding for the search layout. It maps two view ids into a three-slot array whose slot
 * 0 is the root LinearLayout, then hands the slots to the parent. The layout has no variables or
 * observed fields, so the single dirty bit only records whether the initial rebind is still
 * pending.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;

public class MaterialSearchBindingImpl extends MaterialSearchBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts to bind.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The edit text takes slot 1 and the button takes slot 2. Slot 0 is the root, which needs
        // no id here.
        sViewsWithIds.put(R.id.material_search_appEditText, 1);
        sViewsWithIds.put(R.id.material_search_button, 2);
    }

    public MaterialSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots are one root plus two id'd views. The size must cover the highest index used,
        // which is 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public MaterialSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] is passed as the container argument, so materialSearchTextInputLayout is the
        // root view itself.
        super(bindingComponent, root, 0
            , (com.zaldetra.global.myuconnect.view.material.AppEditText) bindings[1]
            , (com.zaldetra.global.myuconnect.view.material.AppTextButton) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            );
        // The container is the root, so this clears the root's tag before setRootTag attaches the
        // binding to it.
        this.materialSearchTextInputLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty bit so the first pass executes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones value with the single bit this layout uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero means a scheduled rebind has not yet cleared the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored, and every variable id is answered with true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so this never asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Has no view updates to perform, so it only zeroes the flag, which makes
            // hasPendingBindings false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
