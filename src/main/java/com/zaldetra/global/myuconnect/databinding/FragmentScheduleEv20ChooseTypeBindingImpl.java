/*
 * Fills the abstract binding's view fields for fragment_schedule_ev20_choose_type and keeps the
 * rebind bookkeeping for a layout where nothing is bound. The static sViewsWithIds table gives
 * each view id a slot in the array that mapBindings fills by walking the root. The second
 * constructor casts those slots into the parent's fields, clears the root view's tag, records this
 * binding on the root with setRootTag, and marks itself dirty. The dirty flags, read and written
 * under the instance lock, are the only state. invalidateAll sets them and schedules a rebind, and
 * executeBindings clears them without touching any view.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;

public class FragmentScheduleEv20ChooseTypeBindingImpl extends FragmentScheduleEv20ChooseTypeBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is left for the root, so the eleven ids take slots 1 to 11 and mapBindings is
        // asked for 12 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.schedule_type_title_label, 1);
        sViewsWithIds.put(R.id.schedule_type_description_label, 2);
        sViewsWithIds.put(R.id.charge_schedule_constraint, 3);
        sViewsWithIds.put(R.id.charge_schedule_type_title_label, 4);
        sViewsWithIds.put(R.id.checkBoxCharge, 5);
        sViewsWithIds.put(R.id.chargeSeparator, 6);
        sViewsWithIds.put(R.id.climate_schedule_constraint, 7);
        sViewsWithIds.put(R.id.climate_schedule_type_title_label, 8);
        sViewsWithIds.put(R.id.checkBoxClimate, 9);
        sViewsWithIds.put(R.id.climateSeparator, 10);
        sViewsWithIds.put(R.id.help_label, 11);
    }

    public FragmentScheduleEv20ChooseTypeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public FragmentScheduleEv20ChooseTypeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[4]
            , (android.view.View) bindings[6]
            , (com.zaldetra.global.myuconnect.view.LocalizedCheckBox) bindings[5]
            , (com.zaldetra.global.myuconnect.view.LocalizedCheckBox) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[8]
            , (android.view.View) bindings[10]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[11]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[2]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[1]
            );
        // Removes the layout tag that mapBindings used to recognise the root, before setRootTag
        // stores this binding on it.
        this.alertCreationWrapper.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One set bit is enough for hasPendingBindings to report true until
                // executeBindings runs.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The flags start as all ones in the field initializer, become 1 in the constructor,
            // and return to 0 here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
