/*
 * Gives typed access to the views of a dialog layout that has no data variables. The one-argument
 * constructor collects the root and ten id-bearing views into an array and passes them to the
 * parent class in a fixed order. It then marks the binding dirty. A rebind only resets
 * mDirtyFlags, so hasPendingBindings is true only between invalidateAll and the next
 * executeBindings.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;

public class DialogSortDealerBindingImpl extends DialogSortDealerBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the ids
     * fill slots 1 to 10.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.dialog_background_view, 1);
        sViewsWithIds.put(R.id.close_dialog, 2);
        sViewsWithIds.put(R.id.popup_title, 3);
        sViewsWithIds.put(R.id.container_show_again, 4);
        sViewsWithIds.put(R.id.radio_group, 5);
        sViewsWithIds.put(R.id.radio_sort_distance, 6);
        sViewsWithIds.put(R.id.divider, 7);
        sViewsWithIds.put(R.id.radio_sort_available_appointments, 8);
        sViewsWithIds.put(R.id.continue_button, 9);
        sViewsWithIds.put(R.id.space_dialog, 10);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogSortDealerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 11 passed to mapBindings is the array size and must be one more than the highest
        // slot, 10; a smaller size would leave bindings[10] out of range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public DialogSortDealerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields. The parent's parameter order decides which
        // slot each field gets: slot 2 comes first and slot 10 comes last.
        super(bindingComponent, root, 0
            , (com.zaldetra.global.myuconnect.view.LocalizedImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (com.zaldetra.global.myuconnect.view.LocalizedButton) bindings[9]
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[7]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[3]
            , (android.widget.RadioGroup) bindings[5]
            , (com.zaldetra.global.myuconnect.view.LocalizedRadioButton) bindings[8]
            , (com.zaldetra.global.myuconnect.view.LocalizedRadioButton) bindings[6]
            , (android.widget.Space) bindings[10]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag on the root view before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value of mDirtyFlags with 1 and schedules the first rebind.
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
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // No view takes a value, so clearing the flag is the whole rebind and makes
        // hasPendingBindings false again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
