/*
 * Concrete binding for vehicle_health_fragment. A static table maps each view ID to a slot, and
 * mapBindings walks the inflated tree to fill an eleven-slot array. The three-argument constructor
 * then casts those slots into the parent's fields. The layout has no variables or expressions, so
 * the dirty-flag cycle only records whether a pass is pending and never changes a view. In that
 * cycle, invalidateAll sets a bit, requestRebind schedules executeBindings, and executeBindings
 * clears the bit. mDirtyFlags is shared by these methods and guarded by synchronizing on the
 * binding.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fca.myconnect.iap.R;

public class VehicleHealthFragmentBindingImpl extends VehicleHealthFragmentBinding {

    @Nullable
    public static final IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so there is no include table.
        sIncludes = null;
        // Slot numbers here must match the indices cast in the constructor below. Slot 0 is
        // reserved for the root, which is why the numbering starts at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 1);
        sViewsWithIds.put(R.id.buttonLayout, 2);
        sViewsWithIds.put(R.id.go_to_dealer_btn, 3);
        sViewsWithIds.put(R.id.schedule_service_btn, 4);
        sViewsWithIds.put(R.id.find_dealer_btn, 5);
        sViewsWithIds.put(R.id.vehicle_health_update_container, 6);
        sViewsWithIds.put(R.id.vehicle_health_update, 7);
        sViewsWithIds.put(R.id.vehicle_health_disclaimer_title, 8);
        sViewsWithIds.put(R.id.vehicle_health_disclaimer_body, 9);
        sViewsWithIds.put(R.id.vehicle_health_disclaimer_toggle, 10);
    }
    /**
     * The root ConstraintLayout, taken from slot 0 rather than looked up by ID.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public VehicleHealthFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root at 0 plus the ten IDs mapped to 1 through 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public VehicleHealthFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (com.zaldetra.global.myuconnect.view.LocalizedButton) bindings[5]
            , (com.zaldetra.global.myuconnect.view.LocalizedButton) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.zaldetra.global.myuconnect.view.LocalizedButton) bindings[4]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[9]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[8]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[10]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag on the root after mapBindings has read it. setRootTag then stores this
        // binding on the root so it can be found from the view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set every dirty bit, and narrows the flags to 0x1
        // so the first pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because the layout declares no variables, so any set bit
                // only means that a pass is pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock as the writers, so a flag set on another thread is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist for this layout; nothing is stored and true comes back for any ID.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed field change can reach this or trigger a
        // rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // A pass only clears the flags. After it, hasPendingBindings returns false until
            // invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
