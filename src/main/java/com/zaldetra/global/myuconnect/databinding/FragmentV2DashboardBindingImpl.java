/*
 * Maps the dashboard layout's views into the fields of FragmentV2DashboardBinding. Apart from
 * that, it only tracks a single dirty bit, because the layout has no variables and no observed
 * fields. Nine ids fill slots 1 to 9, and the root CoordinatorLayout is slot 0. invalidateAll sets
 * the bit and requests a rebind, and executeBindings clears it without touching any view.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fca.myconnect.iap.R;

public class FragmentV2DashboardBindingImpl extends FragmentV2DashboardBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No layouts are included, so there is no include table.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Values are array indexes that the constructor casts. For example, kiriFragment goes to
        // 3, and bindings[3] becomes the parent's kiriFragment container.
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.vehicleHeaderFragment, 2);
        sViewsWithIds.put(R.id.kiriFragment, 3);
        sViewsWithIds.put(R.id.widgetFragment, 4);
        sViewsWithIds.put(R.id.roc_container, 5);
        sViewsWithIds.put(R.id.windowBackground, 6);
        sViewsWithIds.put(R.id.toolbar_background, 7);
        sViewsWithIds.put(R.id.cards_container_layout, 8);
        sViewsWithIds.put(R.id.dashboardEnrollmentStatusMessage, 9);
    }
    // views
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public FragmentV2DashboardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root at 0 plus the nine id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public FragmentV2DashboardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields. The casts are listed in the parent's parameter order, not in slot
        // order.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[8]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[9]
            , (androidx.fragment.app.FragmentContainerView) bindings[3]
            , (android.widget.FrameLayout) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[7]
            , (androidx.fragment.app.FragmentContainerView) bindings[2]
            , (androidx.fragment.app.FragmentContainerView) bindings[4]
            , (android.view.View) bindings[6]
            );
        // The root is not in the id table; it arrives as slot 0 and is kept as mboundView0.
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clears the root's tag once it has been mapped.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // runs bindings
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit stands for "rebind everything", and here that is a no-op.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's bit is checked, because nothing is included.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // With no variables, every id is reported as accepted and nothing is kept.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a change never causes a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the bit completes the rebind, since no view takes a bound value.
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
