/*
 * Binds the stolen-vehicle dashboard layout, which nests one row_info_generic and two
 * button_generic layouts as child bindings. The constructor maps nine views, passes them up as
 * fields, registers the three children and then invalidates everything. Each child change is
 * routed through onFieldChange by local field id and sets one dirty bit. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each forward to all three children, so
 * the parent and its includes rebind, report and observe as one unit.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fca.myconnect.iap.R;

/**
 *       DataBinding IMPL
 */
public class FragmentV2DashboardStolenBindingImpl extends FragmentV2DashboardStolenBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    static {
        // The array has nine slots: 0 to 3 are layout containers, 4 to 6 are the included layouts,
        // and 7 and 8 are views found by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        // Container slot 1 holds the row_info_generic include, whose binding lands in slot 4.
        // Likewise, slot 2 holds the stolenCallButton include at slot 5, and slot 3, the
        // international container, holds the other button at slot 6.
        sIncludes.setIncludes(1, 
            new String[] {"row_info_generic"},
            new int[] {4},
            new int[] {R.layout.row_info_generic});
        sIncludes.setIncludes(2, 
            new String[] {"button_generic"},
            new int[] {5},
            new int[] {R.layout.button_generic});
        sIncludes.setIncludes(3, 
            new String[] {"button_generic"},
            new int[] {6},
            new int[] {R.layout.button_generic});
    }
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 7 and 8 follow the include slots 4 to 6, so the array still needs 9 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.call_space_not_international, 7);
        sViewsWithIds.put(R.id.fares_label, 8);
    }
    // views
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    public final android.widget.LinearLayout mboundView1;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView2;

    public FragmentV2DashboardStolenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public FragmentV2DashboardStolenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 3 reserves one observed slot per included binding, matching cases
        // 0 to 2 in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.Space) bindings[7]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[8]
            , (com.zaldetra.global.myuconnect.databinding.RowInfoGenericBinding) bindings[4]
            , (com.zaldetra.global.myuconnect.databinding.ButtonGenericBinding) bindings[5]
            , (com.zaldetra.global.myuconnect.databinding.ButtonGenericBinding) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        // Registers each include as contained by this binding before invalidateAll runs, so the
        // children's rebind requests are passed up here rather than scheduled on their own.
        setContainedBinding(this.rowInfoGenericLayout);
        setContainedBinding(this.stolenCallButton);
        setContainedBinding(this.stolenInternationalCallButton);
        this.stolenInternationalCallContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The assignment replaces the flags rather than ORing into them, so bits 0x1 to
                // 0x4 from earlier child changes are dropped. Every child is invalidated right
                // after anyway.
                mDirtyFlags = 0x8L;
        }
        rowInfoGenericLayout.invalidateAll();
        stolenCallButton.invalidateAll();
        stolenInternationalCallButton.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Children are checked in order and the check stops at the first one with pending work, so
        // a clean parent still reports true while any include is dirty.
        if (rowInfoGenericLayout.hasPendingBindings()) {
            return true;
        }
        if (stolenCallButton.hasPendingBindings()) {
            return true;
        }
        if (stolenInternationalCallButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that expressions inside each include observe the same lifecycle owner as
        // this binding.
        rowInfoGenericLayout.setLifecycleOwner(lifecycleOwner);
        stolenCallButton.setLifecycleOwner(lifecycleOwner);
        stolenInternationalCallButton.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field ids here follow the observed slot order, not the constructor order: 1 is the
        // international button and 2 is the plain call button.
        switch (localFieldId) {
            case 0 :
                return onChangeRowInfoGenericLayout((com.zaldetra.global.myuconnect.databinding.RowInfoGenericBinding) object, fieldId);
            case 1 :
                return onChangeStolenInternationalCallButton((com.zaldetra.global.myuconnect.databinding.ButtonGenericBinding) object, fieldId);
            case 2 :
                return onChangeStolenCallButton((com.zaldetra.global.myuconnect.databinding.ButtonGenericBinding) object, fieldId);
        }
        return false;
    }
    // field id 0 means the whole included binding changed
    private boolean onChangeRowInfoGenericLayout(com.zaldetra.global.myuconnect.databinding.RowInfoGenericBinding RowInfoGenericLayout, int fieldId) {
        // Any other fieldId returns false, so only a whole-binding change sets bit 0x1.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeStolenInternationalCallButton(com.zaldetra.global.myuconnect.databinding.ButtonGenericBinding StolenInternationalCallButton, int fieldId) {
        // As above, only fieldId 0 marks the parent dirty, here with bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeStolenCallButton(com.zaldetra.global.myuconnect.databinding.ButtonGenericBinding StolenCallButton, int fieldId) {
        // Only fieldId 0 counts; it sets bit 0x4 for the plain call button.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the children run, so a child change arriving during this
            // pass sets a fresh bit and leaves hasPendingBindings true.
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs each include's pending bindings within this pass. The set bits
        // are never read to choose a child, so all three run every time.
        executeBindingsOn(rowInfoGenericLayout);
        executeBindingsOn(stolenCallButton);
        executeBindingsOn(stolenInternationalCallButton);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): rowInfoGenericLayout
        flag 1 (0x2L): stolenInternationalCallButton
        flag 2 (0x4L): stolenCallButton
        flag 3 (0x8L): null
    flag mapping end*/
}
