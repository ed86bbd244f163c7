/*
 * Binds the forgot-password layout. The first constructor collects the root and five tagged views
 * into a six-slot array. The second constructor hands them to the superclass in its parameter
 * order. Construction then sets a single dirty flag and requests a rebind, and the bind pass only
 * clears that flag without updating any view.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fca.myconnect.iap.R;

public class FragmentForgotPasswordBindingImpl extends FragmentForgotPasswordBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 5 follow the order of these puts; slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.focusLayout, 1);
        sViewsWithIds.put(R.id.input_layout_email, 2);
        sViewsWithIds.put(R.id.emailTitleText, 3);
        sViewsWithIds.put(R.id.message_forgot_password, 4);
        sViewsWithIds.put(R.id.button_forgot_password, 5);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentForgotPasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root plus the five mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public FragmentForgotPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The button at bindings[5] goes first and the focus layout at bindings[1] goes third,
        // matching the superclass parameters rather than index order.
        super(bindingComponent, root, 0
            , (com.zaldetra.global.myuconnect.view.LocalizedButton) bindings[5]
            , (com.zaldetra.global.myuconnect.view.LocalizedEditText) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextInputLayout) bindings[2]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Overwrites the -1 from the field initializer with 1 and schedules the first bind pass.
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
            // No view is updated here; clearing the flag is all a rebind does.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = -1L;

}
