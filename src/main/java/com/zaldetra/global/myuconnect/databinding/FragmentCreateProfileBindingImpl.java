/*
 * Supplies the concrete create-profile binding. It maps sixteen view ids to slots, builds the view
 * array with mapBindings, and hands each cast slot to the abstract parent in the parent's
 * parameter order. The root ConstraintLayout sits in slot 0 with no id entry and is kept here as
 * mboundView0. The dirty-flag methods share mDirtyFlags under the instance lock, and
 * executeBindings only clears it because no expressions are bound.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fca.myconnect.iap.R;

public class FragmentCreateProfileBindingImpl extends FragmentCreateProfileBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers differ from the parent's parameter order. For example,
        // R.id.containerlanguage is slot 12, so bindings[12] becomes the first view argument,
        // containerlanguage, while title_tv at slot 1 is passed last.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_tv, 1);
        sViewsWithIds.put(R.id.subtitle_tv, 2);
        sViewsWithIds.put(R.id.email_layout, 3);
        sViewsWithIds.put(R.id.email_editText, 4);
        sViewsWithIds.put(R.id.login_btn, 5);
        sViewsWithIds.put(R.id.retry_btn, 6);
        sViewsWithIds.put(R.id.firstName_layout, 7);
        sViewsWithIds.put(R.id.lastName_layout, 8);
        sViewsWithIds.put(R.id.countryContainer, 9);
        sViewsWithIds.put(R.id.spinner_country, 10);
        sViewsWithIds.put(R.id.countryLocalizedEditText, 11);
        sViewsWithIds.put(R.id.containerlanguage, 12);
        sViewsWithIds.put(R.id.spinner_language, 13);
        sViewsWithIds.put(R.id.languageLocalizedEditText, 14);
        sViewsWithIds.put(R.id.next_btn_container, 15);
        sViewsWithIds.put(R.id.next_btn, 16);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentCreateProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seventeen slots: the root at 0 plus the sixteen ids above, so the count covers the
        // highest slot, 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    public FragmentCreateProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[9]
            , (com.google.android.material.textfield.TextInputEditText) bindings[11]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextInputLayout) bindings[3]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextInputLayout) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[14]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextInputLayout) bindings[8]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[5]
            , (com.zaldetra.global.myuconnect.view.LocalizedButton) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[6]
            , (android.widget.Spinner) bindings[10]
            , (android.widget.Spinner) bindings[13]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[2]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[1]
            );
        // The root is held in this class, not passed up, because the parent has no field for it;
        // its tag is then cleared and the binding attached to root.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones value from the field initialiser with 0x1 and schedules a rebind.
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
        // Accepts any id, stores nothing and returns true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields were passed to the parent, so there is nothing observed to react to.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing is all a rebind does here, and it turns hasPendingBindings false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
