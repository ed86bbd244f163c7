/*
 * Finds the confirmation popup's views in an inflated tree and passes them to the
 * ActivityPinConfirmationBinding constructor. sViewsWithIds numbers eight id'd views from 1 to 8,
 * slot 0 holds the root, and mapBindings fills a 9-slot array in that order. No variables or
 * observed fields exist, so the binding cycle only sets and clears one dirty bit.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;

public class ActivityPinConfirmationBindingImpl extends ActivityPinConfirmationBinding {

    /**
     * No include tags in this layout, so there are no nested bindings to set up.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers must agree with the constructor's casts: dialog_background_view is 1, and
        // bindings[1] is passed as the fourth argument, dialogBackgroundView, cast to a plain
        // View.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.dialog_background_view, 1);
        sViewsWithIds.put(R.id.close_dialog, 2);
        sViewsWithIds.put(R.id.popup_title, 3);
        sViewsWithIds.put(R.id.popup_body, 4);
        sViewsWithIds.put(R.id.container_show_again, 5);
        sViewsWithIds.put(R.id.dont_show_again_checkbox, 6);
        sViewsWithIds.put(R.id.continue_button, 7);
        sViewsWithIds.put(R.id.space_dialog, 8);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityPinConfirmationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the eight id'd views plus the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public ActivityPinConfirmationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the parent constructor's parameters, closeDialog first (slot
        // 2), not the slot order. The 0 says no local fields are observed.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (com.zaldetra.global.myuconnect.view.LocalizedButton) bindings[7]
            , (android.view.View) bindings[1]
            , (com.zaldetra.global.myuconnect.view.LocalizedCheckBox) bindings[6]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[4]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[3]
            , (android.widget.Space) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Slot 0 is the root ConstraintLayout, reached by position rather than through an id
        // entry.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called after all fields are set; it replaces the all-ones initial flag word with 0x1 and
        // queues a rebind.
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
        // Any variable id is answered with true and nothing is kept, since the layout declares no
        // variables.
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
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
