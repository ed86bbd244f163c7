/*
 * Concrete binding for the schedule details layout. It records which slot of a 41-entry array each
 * identified view lands in, asks ViewDataBinding.mapBindings to fill that array from the inflated
 * tree, and hands the slots to the parent constructor as typed fields. Nothing is bound to
 * variables and no field is observed, so the dirty-flag methods only track whether a rebind is
 * pending, and executeBindings clears the flag without touching any view. The only state shared
 * between methods is mDirtyFlags, which is read and written under the instance lock.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fca.myconnect.iap.R;

public class FragmentScheduleV3DetailsBindingImpl extends FragmentScheduleV3DetailsBinding {

    /**
     * This stays null because mapBindings has no included layouts to resolve for this tree.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to the array slot that mapBindings writes that view into. Slot 0 is not
     * listed because it holds the root.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Indices run from 1 through 40 with none repeated. A repeated index would make two ids
        // write the same slot, and an unused index would leave a null in the array, which the
        // matching NonNull field would then hold.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.alert_creation_wrapper, 1);
        sViewsWithIds.put(R.id.schedule_title_separator0_0, 2);
        sViewsWithIds.put(R.id.schedule_title_separator0_1, 3);
        sViewsWithIds.put(R.id.schedule_name_title_label, 4);
        sViewsWithIds.put(R.id.schedule_name_label, 5);
        sViewsWithIds.put(R.id.schedule_type_title_label, 6);
        sViewsWithIds.put(R.id.schedule_type_icon, 7);
        sViewsWithIds.put(R.id.schedule_type_label, 8);
        sViewsWithIds.put(R.id.schedule_v3_temperature_layout, 9);
        sViewsWithIds.put(R.id.schedule_v3_set_temperature_label, 10);
        sViewsWithIds.put(R.id.schedule_v3_set_temperature_icon, 11);
        sViewsWithIds.put(R.id.schedule_v3_temperature_label, 12);
        sViewsWithIds.put(R.id.schedule_v3_temperature_value, 13);
        sViewsWithIds.put(R.id.schedule_v3_edit_temperature_icon, 14);
        sViewsWithIds.put(R.id.schedule_start_time_layout, 15);
        sViewsWithIds.put(R.id.schedule_start_label, 16);
        sViewsWithIds.put(R.id.schedule_start_time, 17);
        sViewsWithIds.put(R.id.schedule_v3_edit_startDeparture_time_icon, 18);
        sViewsWithIds.put(R.id.schedule_start_time_separator, 19);
        sViewsWithIds.put(R.id.schedule_end_time_layout, 20);
        sViewsWithIds.put(R.id.schedule_end_label, 21);
        sViewsWithIds.put(R.id.schedule_end_time, 22);
        sViewsWithIds.put(R.id.schedule_end_time_description, 23);
        sViewsWithIds.put(R.id.departure_time_alert_layout, 24);
        sViewsWithIds.put(R.id.departure_time_alert_icon, 25);
        sViewsWithIds.put(R.id.departure_time_alert_label, 26);
        sViewsWithIds.put(R.id.schedule_v3_edit_end_time_icon, 27);
        sViewsWithIds.put(R.id.schedule_end_time_separator, 28);
        sViewsWithIds.put(R.id.end_time_error_label, 29);
        sViewsWithIds.put(R.id.charge_level_override_switch_label, 30);
        sViewsWithIds.put(R.id.charge_level_override_info_btn, 31);
        sViewsWithIds.put(R.id.charge_level_override_separator, 32);
        sViewsWithIds.put(R.id.charge_level_override_switch_container, 33);
        sViewsWithIds.put(R.id.charge_level_override_switch, 34);
        sViewsWithIds.put(R.id.charge_level_override_group, 35);
        sViewsWithIds.put(R.id.charge_to_full_all_days_layout, 36);
        sViewsWithIds.put(R.id.charge_to_full_all_days_switch_label, 37);
        sViewsWithIds.put(R.id.charge_to_full_all_days_switch, 38);
        sViewsWithIds.put(R.id.charge_to_full_separator0, 39);
        // For example, R.id.schedule_days_selector maps to 40. The view with that id lands in
        // bindings[40], which the constructor casts to DaysSelector and passes as
        // scheduleDaysSelector.
        sViewsWithIds.put(R.id.schedule_days_selector, 40);
    }
    // views
    @NonNull
    public final androidx.core.widget.NestedScrollView mboundView0;

    /**
     * mapBindings walks the root tree and returns 41 entries, one more than the highest index in
     * sViewsWithIds, so that slot 40 exists. Adding a view with a higher index requires raising
     * this count as well.
     */
    public FragmentScheduleV3DetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }
    /**
     * Unpacks the array by index into the parent's fields. Each cast must match the class of the
     * view in the layout, or this constructor throws ClassCastException.
     */
    public FragmentScheduleV3DetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which matches onFieldChange always
        // returning false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.Group) bindings[35]
            , (com.zaldetra.global.myuconnect.view.LocalizedImageView) bindings[31]
            , (android.view.View) bindings[32]
            , (com.zaldetra.global.myuconnect.view.LocalizedSwitch) bindings[34]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[33]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[30]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[36]
            , (androidx.appcompat.widget.SwitchCompat) bindings[38]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[37]
            , (android.view.View) bindings[39]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[25]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[29]
            , (com.zaldetra.global.myuconnect.view.DaysSelector) bindings[40]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[21]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[22]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (android.view.View) bindings[28]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[5]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[4]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[16]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.view.View) bindings[19]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[8]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[27]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[10]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[13]
            );
        // Slot 0 is the layout root, a NestedScrollView, which has no field on the parent and is
        // kept here instead.
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Resets the root's plain tag to null. setRootTag then attaches this binding to the root
        // view, so a later bind or getBinding on the same view can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests the first executeBindings, so hasPendingBindings
        // reports true until that runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Setting 0x1 replaces the all-ones starting value, and any nonzero value counts as
        // pending. The lock also covers the 64-bit long, whose plain reads and writes are not
        // guaranteed atomic.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind is called only after the lock is released.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flags are nonzero from construction or invalidateAll until executeBindings zeroes
        // them. No other method here sets them.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variableId and keeps no value; the argument is ignored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change notification can require a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flags is the whole update. No view property is set here, so the views keep
        // whatever values the layout or other code gave them.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
