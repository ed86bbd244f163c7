/*
 * Builds the trail item binding from a view tree. Seven ids in the static table send views into
 * array slots 1 to 7, and mapBindings puts the root in slot 0. The array constructor hands the
 * slots to the parent. It also keeps the root in its own field, because the parent declares none
 * for it. The dirty flags track pending rebinds, which only reset the flags because nothing is
 * bound.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;

public class AlvoToItemViewBindingImpl extends AlvoToItemViewBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Seven ids plus the root in slot 0 explain the 8 slots requested from mapBindings.
        sViewsWithIds.put(R.id.jt_resultFlagPreferred, 1);
        sViewsWithIds.put(R.id.jt_left_container, 2);
        sViewsWithIds.put(R.id.trail_name, 3);
        sViewsWithIds.put(R.id.trail_location, 4);
        sViewsWithIds.put(R.id.jt_btn, 5);
        sViewsWithIds.put(R.id.jeep_trails_arrow_right, 6);
        sViewsWithIds.put(R.id.localizedTextView, 7);
    }
    /**
     * Holds the root ConstraintLayout from slot 0, which has no field in the parent binding.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public AlvoToItemViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public AlvoToItemViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order: the arrow comes first from slot 6, and
        // trailName comes last from slot 3.
        super(bindingComponent, root, 0
            , (com.zaldetra.global.myuconnect.view.LocalizedImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[7]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[4]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[3]
            );
        // The root is cast and kept here, and then its mapping tag is cleared before setRootTag
        // records this binding on it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks the single dirty bit, so hasPendingBindings reports true until the queued
                // executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero flag value means a rebind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is accepted and reported as set, and nothing is kept.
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
            // With no bound expressions, resetting the flags is the whole rebind.
            mDirtyFlags = 0;
        }
    }

    /**
     * Begins with all bits set, and the constructor's invalidateAll later reduces this to 1.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
