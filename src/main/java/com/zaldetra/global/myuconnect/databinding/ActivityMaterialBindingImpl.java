/*
 * Concrete binding for the form layout. The constructor maps the tree into ten slots, with the
 * root ScrollView in slot 0 and the nine views found by id in slots 1 to 9, and passes them to the
 * superclass. There are no variables or observed fields, so the dirty flags only mark that a first
 * pass is pending, and executeBindings just clears them.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.material.AppEditText;
import com.zaldetra.global.myuconnect.view.material.AppRadioButton;
import com.zaldetra.global.myuconnect.view.material.AppSpinner;

public class ActivityMaterialBindingImpl extends ActivityMaterialBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so only the id map is needed.
        sIncludes = null;
        // Slot numbers here must match the indexes the constructor casts; for example, email is
        // slot 1 and is read back as bindings[1].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.email, 1);
        sViewsWithIds.put(R.id.password, 2);
        sViewsWithIds.put(R.id.disabled, 3);
        sViewsWithIds.put(R.id.appSpinner, 4);
        sViewsWithIds.put(R.id.appSpinner2, 5);
        sViewsWithIds.put(R.id.radio_button_1_enabled, 6);
        sViewsWithIds.put(R.id.radio_button_2_enabled, 7);
        sViewsWithIds.put(R.id.radio_button_1_disabled, 8);
        sViewsWithIds.put(R.id.radio_button_2_disabled, 9);
    }
    @NonNull
    public final ScrollView mboundView0;

    public ActivityMaterialBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 covers the root in slot 0 plus the nine ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public ActivityMaterialBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing is observed, so onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (AppSpinner) bindings[4]
            , (AppSpinner) bindings[5]
            , (AppEditText) bindings[3]
            , (AppEditText) bindings[1]
            , (AppEditText) bindings[2]
            , (AppRadioButton) bindings[8]
            , (AppRadioButton) bindings[6]
            , (AppRadioButton) bindings[9]
            , (AppRadioButton) bindings[7]
            );
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag and marks a full rebind.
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
        // No variables exist; every id is reported as set and none is stored.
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
            // Clearing the flag is the whole pass, which ends the pending state.
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x1.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
