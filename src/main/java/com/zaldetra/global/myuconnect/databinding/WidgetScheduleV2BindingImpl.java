/*
 * Connects widget_schedule_v2 to its root ConstraintLayout and seven child views without writing
 * any data. The static slot table tells mapBindings where each id goes in an 8-slot array, and the
 * constructor casts those slots into the superclass fields. The dirty flag alone records whether a
 * rebind is pending, and executeBindings only clears it.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;

public class WidgetScheduleV2BindingImpl extends WidgetScheduleV2Binding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers must match the indices the constructor reads: schedule_v2_days is 5, so
        // bindings[5] becomes scheduleV2Days.
        sViewsWithIds.put(R.id.schedule_v2_type_and_switch, 1);
        sViewsWithIds.put(R.id.schedule_v2_type, 2);
        sViewsWithIds.put(R.id.schedule_v2_switch, 3);
        sViewsWithIds.put(R.id.schedule_v2_name, 4);
        sViewsWithIds.put(R.id.schedule_v2_days, 5);
        sViewsWithIds.put(R.id.schedule_v2_start_end, 6);
        sViewsWithIds.put(R.id.schedule_v2_edit_btn, 7);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public WidgetScheduleV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Length 8 covers the root at 0 plus ids 1 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public WidgetScheduleV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's parameter order, not slot order: days (5), edit button
        // (7), name (4), start/end (6), switch (3), type (2), then the type-and-switch container
        // (1).
        super(bindingComponent, root, 0
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[5]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[7]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[4]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[6]
            , (androidx.appcompat.widget.SwitchCompat) bindings[3]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag mapBindings read, then stores this binding on the root so a later bind
        // finds it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and requests the first binding pass, which here only resets the flag.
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
        // No observable field is tracked (count 0 above), so no field change ever triggers a
        // rebind.
        switch (localFieldId) {
        }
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
