/*
 * Concrete binding for the social-login message layout. sViewsWithIds gives the seven views with
 * ids slots 1 to 7, and mapBindings fills an 8-element array with the root ConstraintLayout at
 * slot 0. The constructor casts the slots into the superclass fields. With no variables or
 * observables, the dirty-flag methods only mark a pending pass, report it and clear it.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;

public class FragmentSocialLoginMessageBindingImpl extends FragmentSocialLoginMessageBinding   {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids and fields differ in spelling in places: input_layout_password becomes
        // inputLayoutPassword and button_submit becomes buttonSubmit. Slots follow the order of
        // this table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.focusLayout, 1);
        sViewsWithIds.put(R.id.input_layout_password, 2);
        sViewsWithIds.put(R.id.pwdTitleText, 3);
        sViewsWithIds.put(R.id.errorPwd, 4);
        sViewsWithIds.put(R.id.checkBoxRemember, 5);
        sViewsWithIds.put(R.id.forgotPassword, 6);
        sViewsWithIds.put(R.id.button_submit, 7);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentSocialLoginMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is root slot 0 plus the seven slots above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public FragmentSocialLoginMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order matches the superclass fields alphabetically, so the slots used are 7, 5,
        // 4, 1, 6, 2 and 3. A layout view of another type fails on its cast here.
        super(bindingComponent, root, 0
            , (com.zaldetra.global.myuconnect.view.LocalizedButton) bindings[7]
            , (com.zaldetra.global.myuconnect.view.LocalizedCheckBox) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[6]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextInputLayout) bindings[2]
            , (com.zaldetra.global.myuconnect.view.LocalizedEditText) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Drops the root ConstraintLayout's tag before setRootTag records this binding on root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones mDirtyFlags value with 0x1 and requests the first rebind.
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
            // Any non-zero bit means a pass is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so every id is reported as set and nothing is kept.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Resetting the flags is the only work, since nothing is bound.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
