/*
 * Concrete binding for card_legal_agreement; its root card is the exposed cardView, so no extra
 * root field is kept. One mapBindings scan fills a three-slot array from the id table. The
 * constructor casts the slots into the parent's fields and requests the first pass. Nothing is
 * bound from data, so each pass only resets the dirty flag.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fca.myconnect.iap.R;

public class CardLegalAgreementBindingImpl extends CardLegalAgreementBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The check box takes slot 1 and the text view takes slot 2; root slot 0 makes the size 3
        // passed to mapBindings.
        sViewsWithIds.put(R.id.check_box, 1);
        sViewsWithIds.put(R.id.tv, 2);
    }

    public CardLegalAgreementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public CardLegalAgreementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[0]
            , (com.zaldetra.global.myuconnect.view.LocalizedCheckBox) bindings[1]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[2]
            );
        // Clears the tag on the root card; setRootTag then records this binding on the root.
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit suffices because there are no variables whose changes need separate
                // bits.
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
        // Returns true for every id without storing anything.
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
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
