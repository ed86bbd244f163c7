/*
 * Binds the garage layout, whose root is a FrameLayout. mapBindings fills a six-slot array using
 * the id table, and the second constructor passes slots 1 to 5 to the superclass. A single dirty
 * flag starts at 1 after construction. executeBindings only resets it to 0, so hasPendingBindings
 * turns false once a bind pass has run.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fca.myconnect.iap.R;

public class FragmentGarageV2BindingImpl extends FragmentGarageV2Binding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // garage_rv is slot 1, and the separators and buttons take slots 2 to 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.garage_rv, 1);
        sViewsWithIds.put(R.id.add_vehicle_line_separator, 2);
        sViewsWithIds.put(R.id.garage_add_vehicle_button, 3);
        sViewsWithIds.put(R.id.track_vehicle_order_line_separator, 4);
        sViewsWithIds.put(R.id.garage_track_vehicle_order_button, 5);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public FragmentGarageV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 = root at slot 0 plus five ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public FragmentGarageV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 goes first as addVehicleLineSeparator and slot 1, the RecyclerView, goes third,
        // following superclass parameter order.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (com.zaldetra.global.myuconnect.view.LocalizedButton) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.zaldetra.global.myuconnect.view.LocalizedButton) bindings[5]
            , (android.view.View) bindings[4]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with 1 and requests a rebind.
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
            // True from construction until executeBindings first runs.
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
            // Only the flag changes; no view is touched.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = -1L;

}
