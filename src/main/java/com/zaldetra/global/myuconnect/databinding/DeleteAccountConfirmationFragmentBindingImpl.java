/*
 * Binds the delete-account confirmation layout's root ConstraintLayout and four id-tagged views
 * (icon, title, description and back-to-login button) into typed fields. The superclass holds
 * those fields, and this class fills them from the slot array that mapBindings builds. No
 * variables or observed fields exist, so a rebind only clears the single dirty bit.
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
import com.zaldetra.global.myuconnect.view.LocalizedButton;
import com.zaldetra.global.myuconnect.view.LocalizedImageView;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public class DeleteAccountConfirmationFragmentBindingImpl extends DeleteAccountConfirmationFragmentBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root layout,
        // so the ids take slots 1 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.deletion_success_icon, 1);
        sViewsWithIds.put(R.id.deletion_success_title, 2);
        sViewsWithIds.put(R.id.deletion_success_description, 3);
        sViewsWithIds.put(R.id.back_to_login_button, 4);
    }
    @NonNull
    public final ConstraintLayout mboundView0;

    public DeleteAccountConfirmationFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 5 is the root plus the four id-mapped views, and mapBindings fills an array of
        // that length by walking root's view tree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public DeleteAccountConfirmationFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields. The slots are cast in the superclass parameter order, not
        // slot order: button at 4, description at 3, icon at 1, title at 2.
        super(bindingComponent, root, 0
            , (LocalizedButton) bindings[4]
            , (LocalizedTextView) bindings[3]
            , (LocalizedImageView) bindings[1]
            , (LocalizedTextView) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root layout's tag. setRootTag then records this binding on root so it can be
        // looked up from the view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty bit and schedules a rebind, so a first executeBindings pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1L is the only flag this binding uses, so any nonzero value means a rebind is
            // still pending.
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
        // No variables are declared, so every id is answered true and nothing is stored.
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
            // There are no expressions to push into views, so execution only clears the flags, and
            // hasPendingBindings then reports false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
