/*
 * Maps the unit-settings layout's views into the fields of FragmentUnitSettingBinding and keeps
 * only the bookkeeping that binding needs, because the layout declares no variables and no
 * observed fields. Nine ids map to slots 1 to 9, and the root LinearLayout takes slot 0, for ten
 * slots in all. invalidateAll marks the single dirty bit and requests a rebind. executeBindings
 * only clears that bit, so a rebind updates no views.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fca.myconnect.iap.R;

public class FragmentUnitSettingBindingImpl extends FragmentUnitSettingBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout includes no other layouts, so there is no include table.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each value is the array index that the constructor casts. For example, radio_metric goes
        // to 2, and bindings[2] becomes the parent's radioMetric.
        sViewsWithIds.put(R.id.radio_group_general_unit, 1);
        sViewsWithIds.put(R.id.radio_metric, 2);
        sViewsWithIds.put(R.id.radio_imperial, 3);
        sViewsWithIds.put(R.id.divider, 4);
        sViewsWithIds.put(R.id.tire_pressure_title, 5);
        sViewsWithIds.put(R.id.radio_group_pressure_unit, 6);
        sViewsWithIds.put(R.id.radio_psi, 7);
        sViewsWithIds.put(R.id.radio_bar, 8);
        sViewsWithIds.put(R.id.radio_kpa, 9);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public FragmentUnitSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 covers slot 0, the root, plus the nine id-mapped slots 1 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public FragmentUnitSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields, so no field changes are ever tracked. The casts follow the
        // parent's parameter order.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[4]
            , (com.zaldetra.global.myuconnect.view.LocalizedRadioButton) bindings[8]
            , (android.widget.RadioGroup) bindings[1]
            , (android.widget.RadioGroup) bindings[6]
            , (com.zaldetra.global.myuconnect.view.LocalizedRadioButton) bindings[3]
            , (com.zaldetra.global.myuconnect.view.LocalizedRadioButton) bindings[9]
            , (com.zaldetra.global.myuconnect.view.LocalizedRadioButton) bindings[2]
            , (com.zaldetra.global.myuconnect.view.LocalizedRadioButton) bindings[7]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[5]
            );
        // The root has no entry in the id table; it is slot 0 and is kept here as mboundView0.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag now that it has been mapped.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // runs bindings
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough, because a rebind here has no separate parts to track.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work exists only while the single bit is set, since there are no included
            // bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so every id is reported as accepted and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields there is nothing to mark dirty, so this always returns false.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind, because no view takes a bound value.
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
