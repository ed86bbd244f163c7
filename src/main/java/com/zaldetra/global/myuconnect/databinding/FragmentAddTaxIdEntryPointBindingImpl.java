/*
 * Concrete binding for fragment_add_tax_id_entry_point. Four ids map to slots 1 to 4, slot 0 is
 * the root ConstraintLayout, and the constructor hands the slots to the parent in the parent's
 * alphabetical order. With no variables or observed fields, the rebind cycle only sets and clears
 * mDirtyFlags.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;

public class FragmentAddTaxIdEntryPointBindingImpl extends FragmentAddTaxIdEntryPointBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers must match the indices the constructor reads, e.g. R.id.enter_cnpj_btn is
        // slot 4, so bindings[4] goes to enterCnpjBtn.
        sViewsWithIds.put(R.id.tax_Id_title_tv, 1);
        sViewsWithIds.put(R.id.tax_Id_subtitle_tv, 2);
        sViewsWithIds.put(R.id.enter_cpf_btn, 3);
        sViewsWithIds.put(R.id.enter_cnpj_btn, 4);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentAddTaxIdEntryPointBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the four id slots plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public FragmentAddTaxIdEntryPointBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices run 4, 3, 2, 1 because the parent takes enterCnpjBtn, enterCpfBtn,
        // taxIdSubtitleTv, taxIdTitleTv in that alphabetical order.
        super(bindingComponent, root, 0
            , (com.zaldetra.global.myuconnect.view.LocalizedButton) bindings[4]
            , (com.zaldetra.global.myuconnect.view.LocalizedButton) bindings[3]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[2]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers this binding as the root's tag for DataBindingUtil.getBinding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Single dirty bit; setting it and then calling requestRebind schedules one
                // executeBindings pass.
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
        // Nothing is stored; any id is accepted and true returned.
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
            // Nothing to bind, so a rebind just clears the flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
