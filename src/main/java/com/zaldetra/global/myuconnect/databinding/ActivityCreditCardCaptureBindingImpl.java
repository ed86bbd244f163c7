/*
 * Implements the credit-card-capture binding, which has no variables. The constructor takes the
 * four views found in the layout, clears the root's tag, stores the binding on the root and marks
 * it dirty. executeBindings later only clears that flag, since no view takes a bound value, so
 * hasPendingBindings is true until then.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fca.myconnect.iap.R;

public class ActivityCreditCardCaptureBindingImpl extends ActivityCreditCardCaptureBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Maps ids to bindings slots. Slot 0 is the root ConstraintLayout, which the constructor
        // passes as main instead of keeping a separate root field.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.skip_button, 2);
        sViewsWithIds.put(R.id.credit_card_view, 3);
    }

    public ActivityCreditCardCaptureBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus the three ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ActivityCreditCardCaptureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order, not slot order: slot 3
        // (credit_card_view) comes first, as the WebView.
        super(bindingComponent, root, 0
            , (android.webkit.WebView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        // main is the root, so this clears the root's tag before setRootTag stores the binding on
        // it.
        this.main.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets the single flag this binding uses, and requestRebind schedules the pass.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
