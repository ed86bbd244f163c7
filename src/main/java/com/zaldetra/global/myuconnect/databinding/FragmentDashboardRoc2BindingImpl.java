/*
 * Concrete binding for fragment_dashboard_roc2 that finds its views once and keeps a dirty-flag
 * word with no expressions behind it. The constructor maps the views into a four-slot array,
 * clears the lookup tags and then calls invalidateAll, which sets one flag and asks for a rebind.
 * executeBindings later only clears the flags, and hasPendingBindings reports whether that has
 * happened yet.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedImageView;

public class FragmentDashboardRoc2BindingImpl extends FragmentDashboardRoc2Binding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only these two views are found by id, each with its slot in the bindings array; slots 0
        // and 1 are found by tag, which is why the constructor clears both of those tags
        // afterwards.
        sViewsWithIds.put(R.id.more_btn, 2);
        sViewsWithIds.put(R.id.guideline3, 3);
    }
    @NonNull
    public final ConstraintLayout mboundView0;

    public FragmentDashboardRoc2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public FragmentDashboardRoc2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are declared, so no observable is ever registered and onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (Guideline) bindings[3]
            , (LocalizedImageView) bindings[2]
            , (LinearLayout) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.roc2Container.setTag(null);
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
    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to 1; any nonzero
     * value means hasPendingBindings reports true until executeBindings zeroes it.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
