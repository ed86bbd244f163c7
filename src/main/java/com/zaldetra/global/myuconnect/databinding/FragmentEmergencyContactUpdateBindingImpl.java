/*
 * Implements the emergency-contact binding, which has no variables and no expressions. The
 * constructor maps thirteen view slots, with the root at slot 0 and twelve views with ids at slots
 * 1 to 12, then hands the twelve to the parent constructor. The dirty-flag cycle still runs, but
 * executeBindings only clears the flags, so nothing in the views changes after inflation.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedEditText;
import com.zaldetra.global.myuconnect.view.LocalizedTextInputLayout;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public class FragmentEmergencyContactUpdateBindingImpl extends FragmentEmergencyContactUpdateBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // This table maps each view id to its array slot for mapBindings. Slot 0 is reserved for
        // the root, which has no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.page_title, 1);
        sViewsWithIds.put(R.id.divider, 2);
        sViewsWithIds.put(R.id.emergency_text_input_layout, 3);
        sViewsWithIds.put(R.id.emergency_text_input, 4);
        sViewsWithIds.put(R.id.emergency_input_edit, 5);
        sViewsWithIds.put(R.id.imageView4, 6);
        sViewsWithIds.put(R.id.emergency_input_layout_spinner, 7);
        sViewsWithIds.put(R.id.spinner_country_code, 8);
        sViewsWithIds.put(R.id.countryCodeLocalizedEditText, 9);
        sViewsWithIds.put(R.id.emergency_input_number, 10);
        sViewsWithIds.put(R.id.number_text_input, 11);
        sViewsWithIds.put(R.id.emergency_number, 12);
    }
    // views
    @NonNull
    public final ConstraintLayout mboundView0;

    public FragmentEmergencyContactUpdateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots cover the root plus the twelve views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public FragmentEmergencyContactUpdateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LocalizedEditText) bindings[9]
            , (View) bindings[2]
            , (LocalizedEditText) bindings[5]
            , (RelativeLayout) bindings[7]
            , (RelativeLayout) bindings[10]
            , (LocalizedEditText) bindings[12]
            , (LocalizedTextInputLayout) bindings[4]
            , (ConstraintLayout) bindings[3]
            , (ImageView) bindings[6]
            , (LocalizedTextInputLayout) bindings[11]
            , (LocalizedTextView) bindings[1]
            , (Spinner) bindings[8]
            );
        // The root is kept in its own field because the parent declares none for it. Its tag is
        // cleared before setRootTag stores this binding on the root view.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag in use; it keeps hasPendingBindings true until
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
        // Returns true for every id and stores nothing, since the layout declares no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, every change report returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Only resets the flags, since there are no expressions to evaluate.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
