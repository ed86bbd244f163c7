/*
 * Binding for the app-list dialog. It finds the card, close icon, title and list views by id and
 * passes them to the parent. The layout has no variables or expressions, so setVariable stores
 * nothing and executeBindings only clears the single dirty bit.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;

public class SunSetAppListDialogFragmentBindingImpl extends SunSetAppListDialogFragmentBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // All four views are found by id in slots 1 to 4. Slot 0 is the root FrameLayout.
        sViewsWithIds.put(R.id.dialog_container, 1);
        sViewsWithIds.put(R.id.close_dialog, 2);
        sViewsWithIds.put(R.id.popup_title, 3);
        sViewsWithIds.put(R.id.sunset_app_list_rv, 4);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public SunSetAppListDialogFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 5 slots: the root plus the four views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public SunSetAppListDialogFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the parent constructor: slot 2 becomes closeDialog, slot 1
        // becomes dialogContainer, slot 3 becomes popupTitle and slot 4 becomes sunsetAppListRv.
        super(bindingComponent, root, 0
            , (com.zaldetra.global.myuconnect.view.LocalizedImageView) bindings[2]
            , (com.google.android.material.card.MaterialCardView) bindings[1]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only dirty bit. Assigning it replaces the all-ones starting value.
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
        // Reports success for any id and ignores the value, because the layout declares no
        // variables.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clears the bit so hasPendingBindings turns false. No view is touched.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
