/*
 * Concrete binding for the fragment_add_new_vehicle_vin_entry layout. It walks the view tree once,
 * files each view with a listed id into a numbered slot, and passes the slots to the parent
 * constructor, which keeps them as fields. It defines no variables or observed fields, so the
 * rebind cycle has nothing to apply. invalidateAll marks the binding dirty and schedules a rebind,
 * executeBindings only clears the flag, and hasPendingBindings reports whether the flag is still
 * set. mDirtyFlags is the only mutable state, and the overridden methods touch it only inside
 * synchronized(this).
 */
package com.zaldetra.global.myuconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;

public class FragmentAddNewVehicleVinEntryBindingImpl extends FragmentAddNewVehicleVinEntryBinding  {

    /**
     * No included layouts, so mapBindings gets null for them.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is reserved for the layout
        // root, so ids start at 1, e.g. R.id.add_topolino_layout goes to slot 32 and the
        // constructor casts bindings[32] to LinearLayout for addTopolinoLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sps_toolbar, 1);
        sViewsWithIds.put(R.id.sps_toolbar_back_arrow, 2);
        sViewsWithIds.put(R.id.sps_toolbar_title, 3);
        sViewsWithIds.put(R.id.sps_close_button, 4);
        sViewsWithIds.put(R.id.car_placeholder_guideline, 5);
        sViewsWithIds.put(R.id.bottom_guideline, 6);
        sViewsWithIds.put(R.id.start_card_guideline, 7);
        sViewsWithIds.put(R.id.end_card_guideline, 8);
        sViewsWithIds.put(R.id.vehicle_image_placeholder, 9);
        sViewsWithIds.put(R.id.space1, 10);
        sViewsWithIds.put(R.id.text_header, 11);
        sViewsWithIds.put(R.id.space2, 12);
        sViewsWithIds.put(R.id.vin_instruction, 13);
        sViewsWithIds.put(R.id.space3, 14);
        sViewsWithIds.put(R.id.track_vehicle_order_button, 15);
        sViewsWithIds.put(R.id.track_vehicle_order_layout, 16);
        sViewsWithIds.put(R.id.arrow_track_vehicle_order, 17);
        sViewsWithIds.put(R.id.between_card_space_vot_and_vin, 18);
        sViewsWithIds.put(R.id.enter_vin_button, 19);
        sViewsWithIds.put(R.id.enter_vin_layout, 20);
        sViewsWithIds.put(R.id.enter_vin, 21);
        sViewsWithIds.put(R.id.enter_vin_info, 22);
        sViewsWithIds.put(R.id.arrow_enter_vin, 23);
        sViewsWithIds.put(R.id.between_card_space_vin_and_qr, 24);
        sViewsWithIds.put(R.id.scan_qr_button, 25);
        sViewsWithIds.put(R.id.scan_qr_layout, 26);
        sViewsWithIds.put(R.id.scan_vin, 27);
        sViewsWithIds.put(R.id.scan_vin_info, 28);
        sViewsWithIds.put(R.id.arrow_scan_qr, 29);
        sViewsWithIds.put(R.id.space_between_card_qr_and_toplino, 30);
        sViewsWithIds.put(R.id.pims_vin_entry_button, 31);
        sViewsWithIds.put(R.id.add_topolino_layout, 32);
        sViewsWithIds.put(R.id.arrow_add_topolino, 33);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentAddNewVehicleVinEntryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 34 is the array size: the 33 id slots numbered 1 to 33 plus slot 0 for the root;
        // mapBindings fills the array in one walk of root before the other constructor runs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    public FragmentAddNewVehicleVinEntryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's alphabetical parameter order, not slot order, and each
        // index must equal the slot sViewsWithIds gives that view's id, e.g. bindings[6] is
        // bottom_guideline and lands in bottomGuideline; a wrong index either fails the cast at
        // runtime or silently swaps two views of the same type.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[32]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[33]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[23]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[29]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (android.view.View) bindings[24]
            , (android.view.View) bindings[18]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[21]
            , (com.zaldetra.global.myuconnect.view.LocalizedCardView) bindings[19]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[22]
            , (android.widget.LinearLayout) bindings[20]
            , (androidx.cardview.widget.CardView) bindings[31]
            , (androidx.cardview.widget.CardView) bindings[25]
            , (android.widget.LinearLayout) bindings[26]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[27]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[28]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[30]
            , (com.zaldetra.global.myuconnect.view.LocalizedImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[11]
            , (androidx.cardview.widget.CardView) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[13]
            );
        // Slot 0 holds the layout's root ConstraintLayout, which is not listed in sViewsWithIds.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag the library read from the root while mapping views.
        this.mboundView0.setTag(null);
        // Stores this binding as the root view's tag so DataBindingUtil.getBinding(root) can
        // return it later.
        setRootTag(root);
        // Sets the dirty flag and schedules a first rebind, which here only resets that flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the single invalidate-all bit; no other bits are defined because nothing
                // is bound.
                mDirtyFlags = 0x1L;
        }
        // Called after the lock is released; requestRebind normally schedules the pending bindings
        // for a later frame instead of running them immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means invalidateAll ran since the last executeBindings; the all-ones start
            // value also counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing; true is returned for every variableId and value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the field count passed up is 0, so this
        // callback never asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The whole rebind: there are no expressions to evaluate, so clearing the flags is all
            // it does and hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
