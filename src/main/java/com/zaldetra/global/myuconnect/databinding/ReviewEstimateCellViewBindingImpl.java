/*
 * Wires the review estimate cell's views into its binding without binding any data. The four child
 * views are found by id and handed to the base constructor, and the root ConstraintLayout is kept
 * in mboundView0. Dirty flags are handled as in the other bindings, but executeBindings has
 * nothing to update, so the pass after construction only clears the flag.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedImageView;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public class ReviewEstimateCellViewBindingImpl extends ReviewEstimateCellViewBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each child is located by id at indices 1 to 4. Only the root at index 0 carries a
        // binding tag, so it is the only view whose tag is cleared.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.review_icon, 1);
        sViewsWithIds.put(R.id.review_title, 2);
        sViewsWithIds.put(R.id.review_price, 3);
        sViewsWithIds.put(R.id.review_info, 4);
    }
    // views
    @NonNull
    public final ConstraintLayout mboundView0;

    public ReviewEstimateCellViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ReviewEstimateCellViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The array indices map as 1 icon, 4 info, 3 price and 2 title, to match the base
        // constructor's parameter order.
        super(bindingComponent, root, 0
            , (LocalizedImageView) bindings[1]
            , (LocalizedImageView) bindings[4]
            , (LocalizedTextView) bindings[3]
            , (LocalizedTextView) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag. It keeps hasPendingBindings true until the first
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
        // Every id is reported as set, while no value is stored or cast.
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
            // Clearing the flags is the whole pass. Afterwards hasPendingBindings returns false
            // until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
