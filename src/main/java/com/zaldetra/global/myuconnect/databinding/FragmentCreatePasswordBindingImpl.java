/*
 * Holds typed references to the create-password screen's views and runs a rebind cycle that
 * changes no view, since no expressions are bound. The two-argument constructor has mapBindings
 * fill a twelve-slot array. Slot 0 is the root and slots 1 to 11 come from the id table. The other
 * constructor casts each slot into the parent, tags the root and marks the binding dirty.
 * invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags under the instance lock:
 * the first sets it, the second tests it and the third clears it.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fca.myconnect.iap.R;

public class FragmentCreatePasswordBindingImpl extends FragmentCreatePasswordBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. For example, R.id.btn_next goes to
        // slot 11, which the constructor casts to LocalizedButton as its first view argument; slot
        // 0 is left for the root, hence the array size of 12.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.vehicleName_textView, 1);
        sViewsWithIds.put(R.id.scroll_view, 2);
        sViewsWithIds.put(R.id.cl_scrollable_content, 3);
        sViewsWithIds.put(R.id.title_tv, 4);
        sViewsWithIds.put(R.id.subtitle_tv, 5);
        sViewsWithIds.put(R.id.password_layout, 6);
        sViewsWithIds.put(R.id.password_edit_text, 7);
        sViewsWithIds.put(R.id.password_end_icon, 8);
        sViewsWithIds.put(R.id.ll_password_checks, 9);
        sViewsWithIds.put(R.id.remember_me_checkBox, 10);
        sViewsWithIds.put(R.id.btn_next, 11);
    }

    public FragmentCreatePasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public FragmentCreatePasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zaldetra.global.myuconnect.view.LocalizedButton) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[9]
            , (com.google.android.material.textfield.TextInputEditText) bindings[7]
            , (com.zaldetra.global.myuconnect.view.LocalizedImageView) bindings[8]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextInputLayout) bindings[6]
            , (com.zaldetra.global.myuconnect.view.LocalizedCheckBox) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[5]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[4]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[1]
            );
        // Clears the root container's tag, then setRootTag attaches this binding to root so that
        // later lookups on that view return it.
        this.rootContainerCreatePwd.setTag(null);
        setRootTag(root);
        // Field initialisation has already set mDirtyFlags to all ones; this narrows it to 0x1 and
        // schedules a rebind, so hasPendingBindings stays true until executeBindings runs.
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
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Only resets the flags, which is what makes hasPendingBindings report false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
