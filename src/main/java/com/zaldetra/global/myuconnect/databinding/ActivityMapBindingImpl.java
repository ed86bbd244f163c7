/*
 * Binds a map screen layout whose root holds two included layouts, a toolbar and a bottom sheet,
 * plus seventeen views found by id. The constructor maps the inflated tree into a 21-slot array
 * and passes the slots to the superclass. invalidateAll, hasPendingBindings and setLifecycleOwner
 * act on this binding and then forward to both included bindings, and executeBindings clears the
 * flags and then runs both. A long of dirty flags, guarded by synchronizing on this, records what
 * needs rebinding: bit 0 for the toolbar, bit 1 for the bottom sheet, bit 2 for a full
 * invalidation. No variables are bound, so a rebind only clears the flags and runs the included
 * bindings.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ActivityMapBindingImpl extends ActivityMapBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slots 0 and 1 are the two containers, slots 2 and 3 the included layouts, and 4 to 20
        // the views found by id, 21 in all; this must equal the size passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        // The toolbar layout is included inside the view in slot 0, and its binding is stored in
        // slot 2.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_main"},
            new int[] {2},
            new int[] {R.layout.toolbar_main});
        // The bottom sheet is included inside the view in slot 1, and its binding lands in slot 3,
        // which the constructor casts to BottomSheetBaseBinding.
        sIncludes.setIncludes(1, 
            new String[] {"bottom_sheet_base"},
            new int[] {3},
            new int[] {R.layout.bottom_sheet_base});
        // Each resource id maps to its slot; the constructor reads each slot back by the same
        // number, so changing a number here means changing the matching cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.flying_pin, 4);
        sViewsWithIds.put(R.id.center_device_btn, 5);
        sViewsWithIds.put(R.id.center_car_button, 6);
        sViewsWithIds.put(R.id.bounds_switcher, 7);
        sViewsWithIds.put(R.id.boundary_circle_btn, 8);
        sViewsWithIds.put(R.id.boundary_polygon_btn, 9);
        sViewsWithIds.put(R.id.bound_fab_layout, 10);
        sViewsWithIds.put(R.id.help_fab, 11);
        sViewsWithIds.put(R.id.help_txt, 12);
        sViewsWithIds.put(R.id.search_fab, 13);
        sViewsWithIds.put(R.id.search_txt, 14);
        sViewsWithIds.put(R.id.reset_fab, 15);
        sViewsWithIds.put(R.id.reset_txt, 16);
        sViewsWithIds.put(R.id.undo_fab, 17);
        sViewsWithIds.put(R.id.undo_txt, 18);
        sViewsWithIds.put(R.id.add_marker_fab, 19);
        sViewsWithIds.put(R.id.add_txt, 20);
    }
    @NonNull
    public final ConstraintLayout mboundView0;
    @NonNull
    public final CoordinatorLayout mboundView1;

    public ActivityMapBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root once and fills the 21-slot array that the other
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    public ActivityMapBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of watched local fields, one per included binding, matching the two
        // cases in onFieldChange; arguments follow the superclass constructor's order, not slot
        // order.
        super(bindingComponent, root, 2
            , (ImageButton) bindings[19]
            , (LocalizedTextView) bindings[20]
            , (ConstraintLayout) bindings[10]
            , (ImageView) bindings[8]
            , (ImageView) bindings[9]
            , (ConstraintLayout) bindings[7]
            , (FloatingActionButton) bindings[6]
            , (FloatingActionButton) bindings[5]
            , (ImageView) bindings[4]
            , (ImageButton) bindings[11]
            , (LocalizedTextView) bindings[12]
            , (BottomSheetBaseBinding) bindings[3]
            , (ImageButton) bindings[15]
            , (LocalizedTextView) bindings[16]
            , (ImageButton) bindings[13]
            , (LocalizedTextView) bindings[14]
            , (ToolbarMainBinding) bindings[2]
            , (ImageButton) bindings[17]
            , (LocalizedTextView) bindings[18]
            );
        // The two containers are reached through the array rather than by id, and their tags are
        // cleared after mapping.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (CoordinatorLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Registers the included bindings as children of this one, so their changes reach
        // onFieldChange.
        setContainedBinding(poiSearchSheet);
        setContainedBinding(toolbar);
        setRootTag(root);
        // Marks the binding dirty so a first binding pass is scheduled right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so only bit 2 remains; the toolbar and sheet bits are
                // dropped because the children are invalidated directly below.
                mDirtyFlags = 0x4L;
        }
        toolbar.invalidateAll();
        poiSearchSheet.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The lock is released before the children are asked, so work is pending if any own
            // bit is set or either included binding still has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (poiSearchSheet.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the same owner on, so both included layouts follow this screen's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
        poiSearchSheet.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the toolbar and 1 the bottom sheet; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((ToolbarMainBinding) object, fieldId);
            case 1 :
                return onChangePoiSearchSheet((BottomSheetBaseBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets bit 0 and returns true; any other field id leaves the flags untouched
     * and returns false.
     */
    private boolean onChangeToolbar(ToolbarMainBinding Toolbar, int fieldId) {
        // field id 0 means the whole included binding changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Works like onChangeToolbar but sets bit 1; for example, flags of 0x4 become 0x6 when fieldId
     * is 0.
     */
    public final boolean onChangePoiSearchSheet(BottomSheetBaseBinding PoiSearchSheet, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the children run, so a change arriving during their pass
            // sets a fresh bit instead of being wiped.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
        executeBindingsOn(poiSearchSheet);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables; every id is reported as set and nothing is stored.
        return true;
    }
    /**
     * Starts with all bits set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to 0x4.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): poiSearchSheet
        flag 2 (0x4L): null
    flag mapping end*/
}
