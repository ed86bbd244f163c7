/*
 * Fills the trip tag list binding from an inflated view tree and keeps its rebinding state. The
 * static id table tells mapBindings which view goes into which array slot, and the constructor
 * hands those slots to the parent's fields. The dirty flag set by invalidateAll is cleared again
 * by executeBindings without writing anything to the views.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;

/**
 * The trip tag list declares no variables or observed fields, so the rebind methods only track the
 * dirty flag.
 */
public class FragmentTripTagListBindingImpl extends FragmentTripTagListBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, the six ids use slots 1 to 6.
        sViewsWithIds = new SparseIntArray();
        // Slots follow the order in which the ids are listed here, not field order, and the
        // constructor below must read the same slot for each view; for example, trip_cost_layout
        // comes from slot 5.
        sViewsWithIds.put(R.id.trip_business_layout, 1);
        sViewsWithIds.put(R.id.trip_favourite_layout, 2);
        sViewsWithIds.put(R.id.trip_route_layout, 3);
        sViewsWithIds.put(R.id.trip_route_textView, 4);
        sViewsWithIds.put(R.id.trip_cost_layout, 5);
        sViewsWithIds.put(R.id.trip_cost_textView, 6);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public FragmentTripTagListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the array size: the root in slot 0 plus the six ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    /**
     * Slots are passed in the parent's parameter order, so the indexes jump: slot 1, then 5, 6, 2,
     * 3 and 4.
     */
    public FragmentTripTagListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[4]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clearing the root's layout tag and then storing this binding on the root lets a later
        // bind of the same view find this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty, so the next frame runs executeBindings.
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
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
