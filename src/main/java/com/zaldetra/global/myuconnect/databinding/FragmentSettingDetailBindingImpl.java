/*
 * Concrete binding for the settings-detail layout. The static table numbers seven views with ids
 * from 1 to 7, and mapBindings fills an 8-slot array with the root LinearLayout at slot 0. The
 * constructor casts each slot into the superclass field that matches it. No variables exist, so
 * invalidateAll, hasPendingBindings and executeBindings only set, test and clear bit 0x1 of
 * mDirtyFlags.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;

public class FragmentSettingDetailBindingImpl extends FragmentSettingDetailBinding   {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots need not follow field order: imperialTv is slot 2 and imperialIv is slot 3, while
        // the constructor passes the Iv view before the Tv view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imperialContent, 1);
        sViewsWithIds.put(R.id.imperialTv, 2);
        sViewsWithIds.put(R.id.imperialIv, 3);
        sViewsWithIds.put(R.id.row_info_separator, 4);
        sViewsWithIds.put(R.id.metricCv, 5);
        sViewsWithIds.put(R.id.metricTv, 6);
        sViewsWithIds.put(R.id.metricIv, 7);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public FragmentSettingDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is root slot 0 plus the seven slots above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public FragmentSettingDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameters imperialContent, imperialIv, imperialTv,
        // metricCv, metricIv, metricTv and rowInfoSeparator, which takes slots 1, 3, 2, 5, 7, 6
        // and 4 in that order.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[6]
            , (android.view.View) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root LinearLayout's tag, and setRootTag then stores this binding on root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x1 and schedules the first pass, which has
        // nothing to bind.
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
            // Stays true only between invalidateAll and executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variable id is accepted and ignored, because the layout declares none.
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
            // Clearing the flags is the whole pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
