/*
 * Concrete binding for fragment_service_scheduler_edit_milleage. sViewsWithIds gives the nine
 * views with ids slots 1 to 9, and mapBindings fills a ten-slot array with the root
 * ConstraintLayout at slot 0. The constructor then passes the views to the parent in the parent's
 * field order. The layout has no variables or observed fields, so the dirty flag is the only state
 * and executeBindings just clears it.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;

public class FragmentServiceSchedulerEditMilleageBindingImpl extends FragmentServiceSchedulerEditMilleageBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings has only the id table to go by.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The constructor reads these slot numbers back. For example, R.id.title_textView at 1
        // becomes titleTextView, and R.id.continue_button at 9 becomes continueButton.
        sViewsWithIds.put(R.id.title_textView, 1);
        sViewsWithIds.put(R.id.subtitle_textView, 2);
        sViewsWithIds.put(R.id.model_textView, 3);
        sViewsWithIds.put(R.id.vehicle_textView, 4);
        sViewsWithIds.put(R.id.mileage_layout, 5);
        sViewsWithIds.put(R.id.mileage_editText, 6);
        sViewsWithIds.put(R.id.contactInfo_textView, 7);
        sViewsWithIds.put(R.id.customer_textView, 8);
        sViewsWithIds.put(R.id.continue_button, 9);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentServiceSchedulerEditMilleageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 10 covers slot 0 for the root plus slots 1 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public FragmentServiceSchedulerEditMilleageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero observed fields, then the views in parameter order rather than slot order:
        // slot 7 comes first as contactInfoTextView, and slot 4 comes last as vehicleTextView.
        super(bindingComponent, root, 0
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[7]
            , (com.zaldetra.global.myuconnect.view.LocalizedButton) bindings[9]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[8]
            , (com.zaldetra.global.myuconnect.view.LocalizedEditText) bindings[6]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextInputLayout) bindings[5]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[3]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[2]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[1]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[4]
            );
        // Slot 0 is the root; the cast requires the layout's root to be a ConstraintLayout.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on root so DataBindingUtil.getBinding on that view returns it.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the single bit in use and schedules a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set, including the initial all-ones value.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for every id without storing anything.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * No observable is registered, so there is never a change to act on.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the flag; there is nothing else to apply.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
