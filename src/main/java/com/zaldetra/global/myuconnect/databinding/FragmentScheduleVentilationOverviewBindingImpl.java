/*
 * Concrete binding for the schedule ventilation overview layout: it finds the layout's views once
 * and stores them in the parent's final fields, and it has no variables or expressions to
 * evaluate. sViewsWithIds gives each view id a slot in a 27-entry array, and mapBindings fills
 * that array by walking the view tree, with slot 0 holding the root. The three-argument
 * constructor then casts each slot to its field's type. The dirty-flag methods keep
 * ViewDataBinding's rebind cycle working, but executeBindings only clears the flags.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;

public class FragmentScheduleVentilationOverviewBindingImpl extends FragmentScheduleVentilationOverviewBinding  {

    /**
     * Null, so mapBindings resolves no included layouts.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to an array index. Indexes 1 to 26, plus 0 for the root, account for the
     * count of 27 passed to mapBindings, and that count must grow with any id added here.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.schedule_ventilation_overview_constraint, 1);
        sViewsWithIds.put(R.id.schedule_ventilation_linear_layout, 2);
        sViewsWithIds.put(R.id.schedule_ventilation_num, 3);
        sViewsWithIds.put(R.id.schedule_ventilation_sch_set_1_layout, 4);
        sViewsWithIds.put(R.id.divider_sch_1, 5);
        sViewsWithIds.put(R.id.schedule_ventilation_sch_set_1, 6);
        sViewsWithIds.put(R.id.schedule_ventilation_title_label_1, 7);
        sViewsWithIds.put(R.id.divider_sch_1_inner, 8);
        sViewsWithIds.put(R.id.schedule_ventilation_edit_click_zone_1, 9);
        sViewsWithIds.put(R.id.sch_1_days_label, 10);
        sViewsWithIds.put(R.id.sch_1_time_label, 11);
        sViewsWithIds.put(R.id.sch_1_edit_loader, 12);
        sViewsWithIds.put(R.id.divider_sch_3, 13);
        sViewsWithIds.put(R.id.schedule_ventilation_sch_set_2_layout, 14);
        sViewsWithIds.put(R.id.divider_sch_2, 15);
        sViewsWithIds.put(R.id.schedule_ventilation_sch_set_2, 16);
        sViewsWithIds.put(R.id.schedule_ventilation_title_label_2, 17);
        sViewsWithIds.put(R.id.divider_sch_2_inner, 18);
        sViewsWithIds.put(R.id.schedule_ventilation_edit_click_zone_2, 19);
        sViewsWithIds.put(R.id.sch_2_days_label, 20);
        sViewsWithIds.put(R.id.sch_2_time_label, 21);
        sViewsWithIds.put(R.id.sch_2_edit_loader, 22);
        sViewsWithIds.put(R.id.divider_sch_4, 23);
        sViewsWithIds.put(R.id.schedule_ventilation_add_new_layout, 24);
        sViewsWithIds.put(R.id.schedule_ventilation_add_new_text, 25);
        sViewsWithIds.put(R.id.schedule_ventilation_add_new_btn, 26);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentScheduleVentilationOverviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns an Object array in which index i holds the view
        // whose id sViewsWithIds maps to i.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    public FragmentScheduleVentilationOverviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index must match sViewsWithIds. For example, divider_sch_1 is put at 5, so
        // bindings[5] becomes the first view argument, dividerSch1. A wrong index throws
        // ClassCastException, or silently wires a different view of the same type. The leading 0
        // means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[23]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[10]
            , (com.airbnb.lottie.LottieAnimationView) bindings[12]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[11]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[20]
            , (com.airbnb.lottie.LottieAnimationView) bindings[22]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[21]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[2]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[7]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[17]
            );
        // Slot 0 is the root, which has no field in the parent, so it is kept here.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings matched on, and setRootTag then stores this binding on
        // the root so it can be found again from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a pass, which for this layout only resets the
        // flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag used, and setting it replaces the all-ones starting
                // value.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for a later frame instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until executeBindings runs, because the only other write sets the
        // flag to 1.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and value and stores nothing, returning true in every case.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change needs handling, and returning false asks for no
        // rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only clears the flags: no view is touched, so view contents come from the layout and
            // from code that uses the fields.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
