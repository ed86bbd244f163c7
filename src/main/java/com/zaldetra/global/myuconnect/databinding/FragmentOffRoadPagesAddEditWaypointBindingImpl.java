/*
 * Holds typed references to the fourteen identified views of one inflated layout plus its root,
 * with no data variables or observed fields. The short constructor has the base class walk the
 * view tree into a 15-slot array using the static id table, and the long one casts those slots
 * into the superclass fields and marks the binding dirty. A later rebind calls executeBindings,
 * which only clears the dirty flag.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fca.myconnect.iap.R;

public class FragmentOffRoadPagesAddEditWaypointBindingImpl extends FragmentOffRoadPagesAddEditWaypointBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each number is the array slot the long constructor reads for that id, and slot 0 is left
        // for the root. Changing a slot here without changing its cast puts the wrong view in a
        // field or throws ClassCastException.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.toolbar_title_text, 2);
        sViewsWithIds.put(R.id.toolbar_back_arrow, 3);
        sViewsWithIds.put(R.id.orp_edit_waypoint_name_layout, 4);
        sViewsWithIds.put(R.id.orp_edit_waypoint_name, 5);
        sViewsWithIds.put(R.id.tire_pressure_title, 6);
        sViewsWithIds.put(R.id.radio_waypoint_type_group, 7);
        sViewsWithIds.put(R.id.radio_waypoint_type_places, 8);
        sViewsWithIds.put(R.id.radio_waypoint_type_obstacle, 9);
        sViewsWithIds.put(R.id.radio_waypoint_type_guidance, 10);
        sViewsWithIds.put(R.id.orp_edit_waypoint_type_dropdown, 11);
        sViewsWithIds.put(R.id.orp_edit_waypoint_type_dropdown_value, 12);
        sViewsWithIds.put(R.id.orp_waypoint_save_layout, 13);
        sViewsWithIds.put(R.id.orp_waypoint_save, 14);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentOffRoadPagesAddEditWaypointBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the slot count: the root plus the 14 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    public FragmentOffRoadPagesAddEditWaypointBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass constructor's parameter order, not slot order. For example,
        // slot 14, the view with id orp_waypoint_save, goes in as a LocalizedButton. The 0 means
        // no observable fields are tracked.
        super(bindingComponent, root, 0
            , (com.zaldetra.global.myuconnect.view.LocalizedEditText) bindings[5]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextInputLayout) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (android.widget.AutoCompleteTextView) bindings[12]
            , (com.zaldetra.global.myuconnect.view.LocalizedButton) bindings[14]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.RadioGroup) bindings[7]
            , (com.zaldetra.global.myuconnect.view.LocalizedRadioButton) bindings[10]
            , (com.zaldetra.global.myuconnect.view.LocalizedRadioButton) bindings[9]
            , (com.zaldetra.global.myuconnect.view.LocalizedRadioButton) bindings[8]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.zaldetra.global.myuconnect.view.LocalizedImageView) bindings[3]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Field initializers ran right after super, so the flag was all ones. This call sets it to
        // 1 and requests a rebind.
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
            // No variables are declared, so the value is ignored and true is returned for any id.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Nothing is bound here. Clearing the flag is what makes hasPendingBindings return false
        // afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
