/*
 * Binds the dashboard vehicle header layout, which has no variables and no includes. The
 * constructor resolves twelve views, passes eleven of them to the parent's fields and keeps the
 * root ConstraintLayout. The single dirty bit only records that a first rebind is owed;
 * invalidateAll sets it and executeBindings clears it without updating any view.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fca.myconnect.iap.R;

/**
 *       DataBinding IMPL
 */
public class FragmentV2DashboardVehicleheaderBindingImpl extends FragmentV2DashboardVehicleheaderBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids take slots 1 to 11 in this order, and the parent constructor call reads them back by
        // those indices, so any reordering here must be matched there.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_space, 1);
        sViewsWithIds.put(R.id.promotions_dashboard_layout, 2);
        sViewsWithIds.put(R.id.promotions_dashboard_name, 3);
        sViewsWithIds.put(R.id.arrow_icon, 4);
        sViewsWithIds.put(R.id.header_background, 5);
        sViewsWithIds.put(R.id.header_background_promotions, 6);
        sViewsWithIds.put(R.id.demo_mode_label, 7);
        sViewsWithIds.put(R.id.iv_logo_no_car, 8);
        sViewsWithIds.put(R.id.iv_logo, 9);
        sViewsWithIds.put(R.id.iv_car_overflow_background, 10);
        sViewsWithIds.put(R.id.iv_car, 11);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentV2DashboardVehicleheaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve entries are needed: slot 0 for the root plus the eleven id slots, the highest
        // being 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public FragmentV2DashboardVehicleheaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the parent constructor's parameters, not the slot numbers:
        // for example, arrowIcon comes first from slot 4 and toolbarSpace last from slot 1.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (com.zaldetra.global.myuconnect.view.LocalizedCardView) bindings[2]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[3]
            , (android.view.View) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer has already run at this point, so mDirtyFlags ends at 0x1 and a
        // rebind is requested.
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
    public void executeBindings() {
        synchronized(this) {
            // Clearing the only bit is all this pass does; afterwards hasPendingBindings returns
            // false until invalidateAll is called again.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, nothing is observed, so no change is ever reported.
        return false;
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
