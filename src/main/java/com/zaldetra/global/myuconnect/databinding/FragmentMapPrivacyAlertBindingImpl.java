/*
 * Concrete binding for the privacy alert layout: it locates the views, hands them to the parent's
 * fields and tracks whether a rebind is pending. The layout has no variables or observed fields,
 * so a rebind only clears the dirty flag.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public class FragmentMapPrivacyAlertBindingImpl extends FragmentMapPrivacyAlertBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is kept for the root, which
        // has no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.finder_map_privacy_close_sheet, 1);
        sViewsWithIds.put(R.id.finder_map_privacy_title, 2);
        sViewsWithIds.put(R.id.finder_map_privacy_subtitle, 3);
    }

    public FragmentMapPrivacyAlertBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the array size: the root in slot 0 plus three views in slots 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public FragmentMapPrivacyAlertBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices must match sViewsWithIds: the title is slot 2 and the subtitle slot 3, so they
        // are passed out of index order to fit the parameter order.
        super(bindingComponent, root, 0
            , (ImageButton) bindings[1]
            , (LocalizedTextView) bindings[3]
            , (LocalizedTextView) bindings[2]
            , (ConstraintLayout) bindings[0]
            );
        // Clears the tag that identified the root during mapping, then stores this binding on the
        // root so it can be fetched from the view later.
        this.finderMapPrivacyWrapper.setTag(null);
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
