/*
 * Concrete binding for the trip trigger-events layout, which has no variables, expressions or
 * includes. Construction maps the root and ten id-tagged views into an eleven-slot array and hands
 * them to the base class. After that the only state is a dirty flag that invalidation sets and
 * executing bindings clears, so executing bindings updates no view.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentTripReportDetailTripTriggerEventsBindingImpl extends FragmentTripReportDetailTripTriggerEventsBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so
        // these ids take 1 to 10.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.trigger_events_tv, 1);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.hard_acceleration_tv, 2);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.hard_braking_tv, 3);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.hard_cornering_tv, 4);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.driver_alerts_active_tv, 5);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.da_boundary_tv, 6);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.da_speed_tv, 7);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.da_curfew_tv, 8);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.da_valet_tv, 9);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.no_active_drive_alerts_tv, 10);
    }

    public FragmentTripReportDetailTripTriggerEventsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root plus the ten views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public FragmentTripReportDetailTripTriggerEventsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed fields. Slots are passed in the base constructor's parameter
        // order, so slot 6 goes first and the root in slot 0 becomes triggerEventsLayout.
        super(bindingComponent, root, 0
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[6]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[8]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[7]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[9]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[5]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[2]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[3]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[4]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[10]
            , (android.widget.LinearLayout) bindings[0]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[1]
            );
        // Clears the marker tag that layout processing left on the root after mapping.
        this.triggerEventsLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag and stands for a full refresh.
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
        // No variables exist, so the value is ignored and true is returned for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty because no fields are observed, so every change reports false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole update, since nothing in this layout is bound to
            // data.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
