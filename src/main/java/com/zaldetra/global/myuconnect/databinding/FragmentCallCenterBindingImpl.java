/*
 * Binds the call-center layout, which has no binding expressions, variables or observed fields.
 * The constructor maps the root and seven id'd child views into an array and hands them to the
 * superclass. executeBindings only clears the pending flag, so the binding serves typed view
 * access rather than data updates.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fca.myconnect.iap.R;

public class FragmentCallCenterBindingImpl extends FragmentCallCenterBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * All seven child views are found by id and go to slots 1 to 7; slot 0 is the root layout.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Only bit 0x1 is ever set, by invalidateAll; the constructor replaces the initial -1.
     */
    public long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 1);
        sViewsWithIds.put(R.id.call_title, 2);
        sViewsWithIds.put(R.id.recyclerHelp, 3);
        sViewsWithIds.put(R.id.visit_title, 4);
        sViewsWithIds.put(R.id.recyclerAssistanceVisit, 5);
        sViewsWithIds.put(R.id.contact_us_title, 6);
        sViewsWithIds.put(R.id.recyclerContactUs, 7);
    }

    public FragmentCallCenterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root plus seven child views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public FragmentCallCenterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, matching onFieldChange, which always returns false.
        super(bindingComponent, root, 0
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[2]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.zaldetra.global.myuconnect.view.CustomScrollView) bindings[1]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag once it's in the array.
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
        // With no variables to hold, the value is dropped and true is returned for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Nothing to apply; clearing the flag makes hasPendingBindings false after the first pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
