/*
 * Concrete binding that maps thirteen identified views plus the root into the superclass fields,
 * with no variables or observed fields. The short constructor builds a 14-slot array from the
 * static id table. The long constructor casts the slots into the superclass constructor, records
 * the binding on the root and marks it dirty. executeBindings has nothing to set and only clears
 * the dirty flag.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fca.myconnect.iap.R;

public class FragmentOffRoadPagesDetailAlltimePerfBindingImpl extends FragmentOffRoadPagesDetailAlltimePerfBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids are slotted in groups of four: layout, then title, image and value. Roll takes slots
        // 2 to 5, pitch 6 to 9 and max altitude 10 to 13, and slot 0 is the root.
        sViewsWithIds.put(R.id.all_time_best_performance_label, 1);
        sViewsWithIds.put(R.id.best_roll_layout, 2);
        sViewsWithIds.put(R.id.best_roll_title_tv, 3);
        sViewsWithIds.put(R.id.best_roll_iv, 4);
        sViewsWithIds.put(R.id.best_roll_value_tv, 5);
        sViewsWithIds.put(R.id.best_pitch_layout, 6);
        sViewsWithIds.put(R.id.best_pitch_title_tv, 7);
        sViewsWithIds.put(R.id.best_pitch_iv, 8);
        sViewsWithIds.put(R.id.best_pitch_value_tv, 9);
        sViewsWithIds.put(R.id.best_max_altitude_layout, 10);
        sViewsWithIds.put(R.id.best_max_altitude_title_tv, 11);
        sViewsWithIds.put(R.id.best_max_altitude_iv, 12);
        sViewsWithIds.put(R.id.best_max_altitude_value_tv, 13);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentOffRoadPagesDetailAlltimePerfBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots: the root plus the 13 ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public FragmentOffRoadPagesDetailAlltimePerfBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass's alphabetical parameter order, so slots are read out of
        // sequence. For example, bestMaxAltitudeIv comes second and takes slot 12, the view with
        // id best_max_altitude_iv.
        super(bindingComponent, root, 0
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[11]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[7]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[3]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be fetched from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Sets one dirty bit and asks for a rebind. hasPendingBindings stays true until
        // executeBindings runs.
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
        // Returns false for any field, since none are registered.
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
