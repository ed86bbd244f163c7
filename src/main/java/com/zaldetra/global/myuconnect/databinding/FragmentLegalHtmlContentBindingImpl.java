/*
 * Fills the legal content binding by mapping the inflated tree into five slots and passing them to
 * the base constructor. Slot 0 doubles as legalGenericContainer, so no separate root field is
 * kept. The layout has no variables, includes or observed fields, so a rebind only resets
 * mDirtyFlags.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fca.myconnect.iap.R;

public class FragmentLegalHtmlContentBindingImpl extends FragmentLegalHtmlContentBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Uses slots 1 to 4 for the id-bearing views, leaving slot 0 for the root.
        sViewsWithIds.put(R.id.legal_generic_logo, 1);
        sViewsWithIds.put(R.id.legal_generic_language_spinner, 2);
        sViewsWithIds.put(R.id.legal_generic_mail_button, 3);
        sViewsWithIds.put(R.id.html_content, 4);
    }

    /**
     * All bits set until the constructor's invalidateAll leaves only 0x1.
     */
    public long mDirtyFlags = -1L;

    public FragmentLegalHtmlContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public FragmentLegalHtmlContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast order follows the base constructor: slot 4 goes to htmlContent and slot 0 to
        // legalGenericContainer.
        super(bindingComponent, root, 0
            , (android.webkit.WebView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.Spinner) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (com.zaldetra.global.myuconnect.view.LocalizedImageView) bindings[3]
            );
        // Clears the root's tag through legalGenericContainer before setRootTag records this
        // binding on that same view.
        this.legalGenericContainer.setTag(null);
        setRootTag(root);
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
        // Any variable id is accepted and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so changes never trigger a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only resets the flags, and hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }

    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
