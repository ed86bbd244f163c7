/*
 * Maps the data-sharing preference row's views into the base fields and performs no expression
 * binding. There are no variables or observed values. The dirty mask is set once by invalidateAll
 * and cleared by executeBindings, so hasPendingBindings is true only until the first pass.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fca.myconnect.iap.R;

public class ItemDataSharingPreferencesBindingImpl extends ItemDataSharingPreferencesBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nothing is included, so only views found by id fill slots 1 to 5.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The title id is read through the R class imported at the top, while the others use
        // com.fca.myconnect.iap.R explicitly.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.radio_group, 2);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.radio_button_accept, 3);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.radio_button_decline, 4);
        sViewsWithIds.put(com.fca.myconnect.iap.R.id.divider, 5);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ItemDataSharingPreferencesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root LinearLayout at 0 and five id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ItemDataSharingPreferencesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable slots. The views are passed in base-constructor order, not
        // slot order; for example, slot 5, the divider, goes first.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[5]
            , (com.zaldetra.global.myuconnect.view.LocalizedRadioButton) bindings[3]
            , (com.zaldetra.global.myuconnect.view.LocalizedRadioButton) bindings[4]
            , (android.widget.RadioGroup) bindings[2]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets bit 0x1 and requests a rebind, which here only clears the mask.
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
        // Accepts any id as handled without storing anything, because the layout has no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Nothing to bind; zeroing the mask marks the pass done.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
