/*
 * Binds a layout whose root LinearLayout holds eight includes of the same drive-data item layout,
 * one per trip statistic, and passes the binding lifecycle on to each of those child bindings.
 * Construction maps the view tree into a nine-slot array, hands the eight child bindings to the
 * base class and marks them as contained. A single long of dirty bits, guarded by synchronizing on
 * the binding, records which child changed; invalidateAll, hasPendingBindings, setLifecycleOwner
 * and executeBindings each fan out over all eight children. The class has no variables and no
 * expressions of its own, so executing bindings means clearing the bits and running each child's
 * pending bindings.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentTripReportDetailTripDataBindingImpl extends FragmentTripReportDetailTripDataBinding  {

    /**
     * Describes the nine binding slots: slot 0 is the root view and slots 1 to 8 hold the included
     * child bindings.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine slots: the root at index 0 plus the eight includes.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        // The includes are declared as children of the view in slot 0; the tag names, target slots
        // 1 to 8 and layout ids line up by position, so all three arrays must keep the same length
        // and order.
        sIncludes.setIncludes(0, 
            new String[] {"eco_v2_drive_data_layout", "eco_v2_drive_data_layout", "eco_v2_drive_data_layout", "eco_v2_drive_data_layout", "eco_v2_drive_data_layout", "eco_v2_drive_data_layout", "eco_v2_drive_data_layout", "eco_v2_drive_data_layout"},
            new int[] {1, 2, 3, 4, 5, 6, 7, 8},
            new int[] {com.fca.myconnect.iap.R.layout.eco_v2_drive_data_layout, com.fca.myconnect.iap.R.layout.eco_v2_drive_data_layout, com.fca.myconnect.iap.R.layout.eco_v2_drive_data_layout, com.fca.myconnect.iap.R.layout.eco_v2_drive_data_layout, com.fca.myconnect.iap.R.layout.eco_v2_drive_data_layout, com.fca.myconnect.iap.R.layout.eco_v2_drive_data_layout, com.fca.myconnect.iap.R.layout.eco_v2_drive_data_layout, com.fca.myconnect.iap.R.layout.eco_v2_drive_data_layout});
        // No view is bound only by its id, so mapBindings gets no id table.
        sViewsWithIds = null;
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public FragmentTripReportDetailTripDataBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and returns a nine-entry array filled as sIncludes describes;
        // the second constructor then takes the views and child bindings out of it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public FragmentTripReportDetailTripDataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of local observable slots, matching the localFieldId cases 0 to 7 in
        // onFieldChange. The casts pass array slots in the order of the base constructor's
        // parameters, not in slot order, so reordering either side must keep each slot paired with
        // its parameter.
        super(bindingComponent, root, 8
            , (com.zaldetra.global.myuconnect.databinding.EcoV2DriveDataLayoutBinding) bindings[5]
            , (com.zaldetra.global.myuconnect.databinding.EcoV2DriveDataLayoutBinding) bindings[7]
            , (com.zaldetra.global.myuconnect.databinding.EcoV2DriveDataLayoutBinding) bindings[1]
            , (com.zaldetra.global.myuconnect.databinding.EcoV2DriveDataLayoutBinding) bindings[2]
            , (com.zaldetra.global.myuconnect.databinding.EcoV2DriveDataLayoutBinding) bindings[4]
            , (com.zaldetra.global.myuconnect.databinding.EcoV2DriveDataLayoutBinding) bindings[8]
            , (com.zaldetra.global.myuconnect.databinding.EcoV2DriveDataLayoutBinding) bindings[3]
            , (com.zaldetra.global.myuconnect.databinding.EcoV2DriveDataLayoutBinding) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the marker tag that layout processing left on the root, now that its view has
        // been mapped.
        this.mboundView0.setTag(null);
        // Registering each child as contained links it to this binding, so a rebind the child
        // requests is routed through this binding rather than scheduled on its own.
        setContainedBinding(this.tripDataAverageSpeedItem);
        setContainedBinding(this.tripDataDaytimeDrivingItem);
        setContainedBinding(this.tripDataDistanceItem);
        setContainedBinding(this.tripDataDurationItem);
        setContainedBinding(this.tripDataEndTimeItem);
        setContainedBinding(this.tripDataNightTimeDrivingItem);
        setContainedBinding(this.tripDataStartTimeItem);
        setContainedBinding(this.tripDataTopSpeedItem);
        // Tags the root with this binding so the binding can be found again from the view.
        setRootTag(root);
        // Runs last so every field and child is set before the first rebind is scheduled.
        invalidateAll();
    }

    /**
     * Replaces whatever bits were set with bit 8 (0x100) alone, the bit for a full refresh rather
     * than any one child, then invalidates every child and schedules a rebind of this binding.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        tripDataDistanceItem.invalidateAll();
        tripDataDurationItem.invalidateAll();
        tripDataStartTimeItem.invalidateAll();
        tripDataEndTimeItem.invalidateAll();
        tripDataAverageSpeedItem.invalidateAll();
        tripDataTopSpeedItem.invalidateAll();
        tripDataDaytimeDrivingItem.invalidateAll();
        tripDataNightTimeDrivingItem.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding has any dirty bit or any child has pending bindings,
     * stopping at the first true; with all bits clear and all children idle it returns false.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (tripDataDistanceItem.hasPendingBindings()) {
            return true;
        }
        if (tripDataDurationItem.hasPendingBindings()) {
            return true;
        }
        if (tripDataStartTimeItem.hasPendingBindings()) {
            return true;
        }
        if (tripDataEndTimeItem.hasPendingBindings()) {
            return true;
        }
        if (tripDataAverageSpeedItem.hasPendingBindings()) {
            return true;
        }
        if (tripDataTopSpeedItem.hasPendingBindings()) {
            return true;
        }
        if (tripDataDaytimeDrivingItem.hasPendingBindings()) {
            return true;
        }
        if (tripDataNightTimeDrivingItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Passes the same owner, which may be null, to the base class and then to each of the eight
     * children so they all observe under one lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        tripDataDistanceItem.setLifecycleOwner(lifecycleOwner);
        tripDataDurationItem.setLifecycleOwner(lifecycleOwner);
        tripDataStartTimeItem.setLifecycleOwner(lifecycleOwner);
        tripDataEndTimeItem.setLifecycleOwner(lifecycleOwner);
        tripDataAverageSpeedItem.setLifecycleOwner(lifecycleOwner);
        tripDataTopSpeedItem.setLifecycleOwner(lifecycleOwner);
        tripDataDaytimeDrivingItem.setLifecycleOwner(lifecycleOwner);
        tripDataNightTimeDrivingItem.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Dispatches by local observable slot to that child's handler, e.g. slot 0 to the start-time
     * item and slot 7 to the average-speed item; slots outside 0 to 7 return false, meaning no
     * rebind is needed.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTripDataStartTimeItem((com.zaldetra.global.myuconnect.databinding.EcoV2DriveDataLayoutBinding) object, fieldId);
            case 1 :
                return onChangeTripDataTopSpeedItem((com.zaldetra.global.myuconnect.databinding.EcoV2DriveDataLayoutBinding) object, fieldId);
            case 2 :
                return onChangeTripDataDistanceItem((com.zaldetra.global.myuconnect.databinding.EcoV2DriveDataLayoutBinding) object, fieldId);
            case 3 :
                return onChangeTripDataDurationItem((com.zaldetra.global.myuconnect.databinding.EcoV2DriveDataLayoutBinding) object, fieldId);
            case 4 :
                return onChangeTripDataEndTimeItem((com.zaldetra.global.myuconnect.databinding.EcoV2DriveDataLayoutBinding) object, fieldId);
            case 5 :
                return onChangeTripDataDaytimeDrivingItem((com.zaldetra.global.myuconnect.databinding.EcoV2DriveDataLayoutBinding) object, fieldId);
            case 6 :
                return onChangeTripDataNightTimeDrivingItem((com.zaldetra.global.myuconnect.databinding.EcoV2DriveDataLayoutBinding) object, fieldId);
            case 7 :
                return onChangeTripDataAverageSpeedItem((com.zaldetra.global.myuconnect.databinding.EcoV2DriveDataLayoutBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0 only when fieldId is 0, the id for a change of the whole observed object; any
     * other field id leaves the flags alone and returns false. The seven handlers below have the
     * same shape with their own bit, e.g. top speed sets 0x2 and average speed 0x80.
     */
    public final boolean onChangeTripDataStartTimeItem(com.zaldetra.global.myuconnect.databinding.EcoV2DriveDataLayoutBinding TripDataStartTimeItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeTripDataTopSpeedItem(com.zaldetra.global.myuconnect.databinding.EcoV2DriveDataLayoutBinding TripDataTopSpeedItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeTripDataDistanceItem(com.zaldetra.global.myuconnect.databinding.EcoV2DriveDataLayoutBinding TripDataDistanceItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeTripDataDurationItem(com.zaldetra.global.myuconnect.databinding.EcoV2DriveDataLayoutBinding TripDataDurationItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeTripDataEndTimeItem(com.zaldetra.global.myuconnect.databinding.EcoV2DriveDataLayoutBinding TripDataEndTimeItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeTripDataDaytimeDrivingItem(com.zaldetra.global.myuconnect.databinding.EcoV2DriveDataLayoutBinding TripDataDaytimeDrivingItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeTripDataNightTimeDrivingItem(com.zaldetra.global.myuconnect.databinding.EcoV2DriveDataLayoutBinding TripDataNightTimeDrivingItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeTripDataAverageSpeedItem(com.zaldetra.global.myuconnect.databinding.EcoV2DriveDataLayoutBinding TripDataAverageSpeedItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Clears all dirty bits first, under the lock, so a change arriving while the children run
     * sets a fresh bit that a later pass picks up. Every child is then executed whatever bits were
     * set, because this layout binds no expressions of its own.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(tripDataDistanceItem);
        executeBindingsOn(tripDataDurationItem);
        executeBindingsOn(tripDataStartTimeItem);
        executeBindingsOn(tripDataEndTimeItem);
        executeBindingsOn(tripDataAverageSpeedItem);
        executeBindingsOn(tripDataTopSpeedItem);
        executeBindingsOn(tripDataDaytimeDrivingItem);
        executeBindingsOn(tripDataNightTimeDrivingItem);
    }

    /**
     * The layout declares no variables, so the value is ignored and true is returned for every id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tripDataStartTimeItem
        flag 1 (0x2L): tripDataTopSpeedItem
        flag 2 (0x4L): tripDataDistanceItem
        flag 3 (0x8L): tripDataDurationItem
        flag 4 (0x10L): tripDataEndTimeItem
        flag 5 (0x20L): tripDataDaytimeDrivingItem
        flag 6 (0x40L): tripDataNightTimeDrivingItem
        flag 7 (0x80L): tripDataAverageSpeedItem
        flag 8 (0x100L): null
    flag mapping end*/
}
