/*
 * Fills the consent binding by mapping the inflated tree into eight slots and handing them to the
 * base constructor. Slot 0 is the root ConstraintLayout and slots 1 to 7 are the id-bearing views.
 * The layout has no variables, expressions or includes, so the dirty-flag cycle only sets bit 0 on
 * invalidation and clears it on execution.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fca.myconnect.iap.R;

public class FragmentLcfsConsentBindingImpl extends FragmentLcfsConsentBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings works from the id table alone.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleText, 1);
        sViewsWithIds.put(R.id.contentScroll, 2);
        sViewsWithIds.put(R.id.description, 3);
        sViewsWithIds.put(R.id.radio_group, 4);
        sViewsWithIds.put(R.id.radio_button_accept, 5);
        sViewsWithIds.put(R.id.radio_button_decline, 6);
        sViewsWithIds.put(R.id.btn_next, 7);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * All bits start set, and invalidateAll in the constructor narrows this to 0x1.
     */
    public long mDirtyFlags = -1L;

    public FragmentLcfsConsentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public FragmentLcfsConsentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count is 0, and the casts follow the base parameter order: for example, slot
        // 7 becomes btnNext and slot 1 becomes titleText.
        super(bindingComponent, root, 0
            , (com.zaldetra.global.myuconnect.view.LocalizedButton) bindings[7]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[3]
            , (com.zaldetra.global.myuconnect.view.LocalizedRadioButton) bindings[5]
            , (com.zaldetra.global.myuconnect.view.LocalizedRadioButton) bindings[6]
            , (android.widget.RadioGroup) bindings[4]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root layout's tag, after which setRootTag stores this binding on root so
        // later lookups on that view return it.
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
        // No variables are declared, so every id reports success without anything being stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever schedules a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only clears the flags, so hasPendingBindings returns false until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }

    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
