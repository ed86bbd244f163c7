/*
 * Binds the enrollment error layout by filling view fields and keeping a single dirty flag. The
 * static id table tells mapBindings which eleven views to collect beside the root. The second
 * constructor passes those views to the superclass and then marks the binding dirty. setVariable,
 * onFieldChange and executeBindings write to no view, so the dirty flag is the only state that
 * ever changes.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fca.myconnect.iap.R;

public class FragmentEnrollmentSmsHuErrorBindingImpl extends FragmentEnrollmentSmsHuErrorBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is kept for the root, which
        // has no entry here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.vehicleName_textView, 1);
        sViewsWithIds.put(R.id.vehicle_vin, 2);
        sViewsWithIds.put(R.id.tv_error_title, 3);
        sViewsWithIds.put(R.id.tv_error_message, 4);
        sViewsWithIds.put(R.id.close_add_button, 5);
        sViewsWithIds.put(R.id.add_vehicle_button, 6);
        sViewsWithIds.put(R.id.call_agent_container, 7);
        sViewsWithIds.put(R.id.call_agent_text, 8);
        sViewsWithIds.put(R.id.call_agent_button, 9);
        sViewsWithIds.put(R.id.vin_textView, 10);
        sViewsWithIds.put(R.id.vehicle_info_button, 11);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentEnrollmentSmsHuErrorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array size: the root at index 0 plus the eleven ids above at indexes 1 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public FragmentEnrollmentSmsHuErrorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count, since onFieldChange observes nothing. The casts follow
        // the superclass parameter order, not index order, so each index must equal the slot
        // sViewsWithIds gives that id; for example, add_vehicle_button is slot 6 and goes first.
        super(bindingComponent, root, 0
            , (com.zaldetra.global.myuconnect.view.LocalizedButton) bindings[6]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[8]
            , (com.zaldetra.global.myuconnect.view.LocalizedButton) bindings[5]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[4]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[3]
            , (com.zaldetra.global.myuconnect.view.LocalizedImageView) bindings[11]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[10]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag the root carried from the layout; setRootTag then records this binding on
        // root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so mDirtyFlags goes from -1 to 1 and a first rebind is
        // requested.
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
            // Any nonzero value counts as pending, including the initial -1 and the 1 that
            // invalidateAll sets.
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
        synchronized(this) {
            // Clearing the flag is the whole bind pass; no view is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = -1L;

}
