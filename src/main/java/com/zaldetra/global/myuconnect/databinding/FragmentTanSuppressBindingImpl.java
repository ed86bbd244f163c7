/*
 * Builds the tan-suppress binding from a view tree: mapBindings uses the static id table to place
 * nine views in an array. The constructor passes eight of them to the parent's fields and keeps
 * the root LinearLayout itself. There are no variables or observed fields, so the dirty flag only
 * tracks whether the one pending pass after construction has run.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fca.myconnect.iap.R;

public class FragmentTanSuppressBindingImpl extends FragmentTanSuppressBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 1 to 8 follow layout order, but the constructor reads them out of that order. For
        // example, the expiration label in slot 7 goes first because the parent takes its views
        // alphabetically.
        sViewsWithIds.put(R.id.switch_container, 1);
        sViewsWithIds.put(R.id.tan_suppressor_switch, 2);
        sViewsWithIds.put(R.id.selector_layout, 3);
        sViewsWithIds.put(R.id.suppression_time_label, 4);
        sViewsWithIds.put(R.id.suppression_time_selector, 5);
        sViewsWithIds.put(R.id.suppression_time_separator, 6);
        sViewsWithIds.put(R.id.expiration_date_label, 7);
        sViewsWithIds.put(R.id.reset_button, 8);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public FragmentTanSuppressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public FragmentTanSuppressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[7]
            , (com.zaldetra.global.myuconnect.view.LocalizedButton) bindings[8]
            , (android.widget.LinearLayout) bindings[3]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[4]
            , (com.zaldetra.global.myuconnect.view.SpeedSelectorView) bindings[5]
            , (android.view.View) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (com.zaldetra.global.myuconnect.view.LocalizedSwitch) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root has no entry in the id table, so it holds slot 0. Its tag is cleared before
        // setRootTag stores the binding on it.
        this.mboundView0.setTag(null);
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
        // Returns true for any id and stores nothing; executeBindings reads no variable.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Reports no change, matching the field count of 0 given to the parent.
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
