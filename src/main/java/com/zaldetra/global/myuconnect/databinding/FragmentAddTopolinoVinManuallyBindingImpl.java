/*
 * Concrete binding for the VIN-entry layout. Five view IDs get slots 1 to 5, mapBindings fills a
 * six-slot array from the root, and the constructor passes the cast views to the parent's fields.
 * With no variables or observables, rebinding only moves mDirtyFlags between 1 and 0 under the
 * instance lock.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fca.myconnect.iap.R;

public class FragmentAddTopolinoVinManuallyBindingImpl extends FragmentAddTopolinoVinManuallyBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The parent constructor takes the views in a different order from these slots; for
        // example, next_btn is slot 5 here but is the first view argument.
        sViewsWithIds.put(R.id.title_tv, 1);
        sViewsWithIds.put(R.id.subtitle_tv, 2);
        sViewsWithIds.put(R.id.vin_textInputLayout, 3);
        sViewsWithIds.put(R.id.vin_editText, 4);
        sViewsWithIds.put(R.id.next_btn, 5);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentAddTopolinoVinManuallyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The six slots are the five IDs plus slot 0, which holds the root ConstraintLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public FragmentAddTopolinoVinManuallyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts fix the view types. If the layout's vin_editText is not a TextInputOtpView, a
        // ClassCastException is thrown here.
        super(bindingComponent, root, 0
            , (com.zaldetra.global.myuconnect.view.LocalizedButton) bindings[5]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[2]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[1]
            , (com.zaldetra.global.myuconnect.view.textinputotpview.TextInputOtpView) bindings[4]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextInputLayout) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets bit 0 and requests a rebind, so hasPendingBindings is true until executeBindings
        // runs.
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
            // No variables are declared, so any ID is ignored and true is still returned.
            return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole bind step because no view properties are set from
            // data.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
