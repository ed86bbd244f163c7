/*
 * Turns an inflated trip report eco card into a binding. The static id table maps six view ids to
 * array slots for mapBindings. The array constructor casts those slots into the parent's typed
 * fields. Dirty flags run the standard ViewDataBinding rebind cycle. There are no variables, so
 * executeBindings has nothing to write and only clears the flags.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;

public class ItemTripReportEcoDataBindingImpl extends ItemTripReportEcoDataBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids take slots 1 to 6 in the order listed, and slot 0 is the root card, so mapBindings
        // is asked for 7 slots.
        sViewsWithIds.put(R.id.eco_divider, 1);
        sViewsWithIds.put(R.id.bg_animation, 2);
        sViewsWithIds.put(R.id.eco_score_animation, 3);
        sViewsWithIds.put(R.id.eco_score_tv, 4);
        sViewsWithIds.put(R.id.profile_tv, 5);
        sViewsWithIds.put(R.id.right_arrow, 6);
    }

    public ItemTripReportEcoDataBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ItemTripReportEcoDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parameter order differs from slot order: bgAnimation is slot 2 but the first argument,
        // and cardEco comes from slot 0, the root.
        super(bindingComponent, root, 0
            , (com.airbnb.lottie.LottieAnimationView) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.view.View) bindings[1]
            , (com.airbnb.lottie.LottieAnimationView) bindings[3]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[4]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            );
        // The root's tag is emptied after mapping, and setRootTag then records this binding on the
        // root.
        this.cardEco.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One dirty bit is enough because the layout has no variables, and requestRebind
                // queues the pass that clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flags are read under the same lock that invalidateAll and executeBindings use to
            // write them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id is reported as set, and the value is dropped.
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
            // Clearing the flags ends the pending state, and no view is updated because nothing is
            // bound.
            mDirtyFlags = 0;
        }
    }

    /**
     * The field initializer sets every bit, and then the constructor's invalidateAll lowers the
     * value to 1 before any rebind runs.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
