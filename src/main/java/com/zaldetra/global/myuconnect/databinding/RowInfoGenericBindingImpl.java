/*
 * Concrete binding for the generic info row: it maps eleven tagged child views plus the root into
 * a twelve-slot array, passes them to the parent in field order, records itself on the root and
 * schedules an initial rebind. No variables or observable fields are declared, so the only state
 * is one dirty flag, raised by invalidateAll and cleared by executeBindings.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fca.myconnect.iap.R;

public class RowInfoGenericBindingImpl extends RowInfoGenericBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id gets a fixed slot from 1 to 11; slot 0 is reserved for the root, giving the 12
        // passed to mapBindings.
        sViewsWithIds.put(R.id.row_info_start_marker, 1);
        sViewsWithIds.put(R.id.row_info_alert_icon, 2);
        sViewsWithIds.put(R.id.row_info_topLabel, 3);
        sViewsWithIds.put(R.id.row_info_title, 4);
        sViewsWithIds.put(R.id.row_info_phone_icon, 5);
        sViewsWithIds.put(R.id.row_info_subtitle, 6);
        sViewsWithIds.put(R.id.row_info_info_icon, 7);
        sViewsWithIds.put(R.id.row_info_separator, 8);
        sViewsWithIds.put(R.id.row_info_guideline, 9);
        sViewsWithIds.put(R.id.dialog_opener, 10);
        sViewsWithIds.put(R.id.detail_opener, 11);
    }

    public RowInfoGenericBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public RowInfoGenericBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The indices follow the id map, not the argument order: detailOpener comes first as the
        // parent's first view parameter but sits in slot 11, since R.id.detail_opener maps to 11.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.view.View) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[6]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[4]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[3]
            );
        this.infoGeneric.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set every bit, and lowers the flags to a single bit
        // so hasPendingBindings stays true until the first executeBindings.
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
        // Every variable id reports success even though nothing is stored, since the layout
        // declares none.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
