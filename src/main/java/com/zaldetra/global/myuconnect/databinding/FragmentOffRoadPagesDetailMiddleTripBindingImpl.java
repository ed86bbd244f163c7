/*
 * Concrete binding that maps twelve identified views plus the root into the superclass fields,
 * declaring no variables and watching no fields. The short constructor fills a 13-slot array
 * through mapBindings and the static id table. The long constructor casts those slots, clears the
 * root's tag, records the binding on the root and requests the first rebind. executeBindings then
 * just clears the dirty flag.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fca.myconnect.iap.R;

public class FragmentOffRoadPagesDetailMiddleTripBindingImpl extends FragmentOffRoadPagesDetailMiddleTripBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots run roll 1 to 4, pitch 5 to 8 and altitude 9 to 12, each in the order layout,
        // title, image, value. Slot 0 is the root.
        sViewsWithIds.put(R.id.roll_layout, 1);
        sViewsWithIds.put(R.id.roll_title_tv, 2);
        sViewsWithIds.put(R.id.roll_iv, 3);
        sViewsWithIds.put(R.id.roll_value_tv, 4);
        sViewsWithIds.put(R.id.pitch_layout, 5);
        sViewsWithIds.put(R.id.pitch_title_tv, 6);
        sViewsWithIds.put(R.id.pitch_iv, 7);
        sViewsWithIds.put(R.id.pitch_value_tv, 8);
        sViewsWithIds.put(R.id.altitude_layout, 9);
        sViewsWithIds.put(R.id.altitude_title_tv, 10);
        sViewsWithIds.put(R.id.altitude_iv, 11);
        sViewsWithIds.put(R.id.altitude_value_tv, 12);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentOffRoadPagesDetailMiddleTripBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root plus the 12 ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public FragmentOffRoadPagesDetailMiddleTripBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass's alphabetical parameters, so altitudeIv comes first and
        // takes slot 11, while rollLayout takes slot 1.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[10]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[6]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[2]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Leaves the root's view tag null once the slots are filled.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the mDirtyFlags initializer set all ones, replacing that value with 1 and
        // scheduling executeBindings.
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
        // Reads the flag under the same lock that invalidateAll and executeBindings use to write
        // it.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored for any id, and true is returned regardless.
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
