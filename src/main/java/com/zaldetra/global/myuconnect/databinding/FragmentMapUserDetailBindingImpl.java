/*
 * Concrete binding for the user detail layout: it finds its ten views in one pass over the
 * hierarchy and passes them to the parent constructor. No variables or observed fields exist, so
 * the only state is a dirty flag that invalidateAll sets and executeBindings clears.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedButton;
import com.zaldetra.global.myuconnect.view.LocalizedImageView;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public class FragmentMapUserDetailBindingImpl extends FragmentMapUserDetailBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 9 are keyed by view id; slot 0 is the root, which is found without an id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.finder_map_user_close_sheet, 1);
        sViewsWithIds.put(R.id.finder_map_user_share_location, 2);
        sViewsWithIds.put(R.id.finder_map_user_handle, 3);
        sViewsWithIds.put(R.id.finder_map_user_title, 4);
        sViewsWithIds.put(R.id.finder_map_user_subtitle, 5);
        sViewsWithIds.put(R.id.finder_map_user_content, 6);
        sViewsWithIds.put(R.id.finder_map_record_vehicle_loc_container, 7);
        sViewsWithIds.put(R.id.finder_map_record_vehicle_loc_info, 8);
        sViewsWithIds.put(R.id.finder_map_record_vehicle_loc, 9);
    }

    public FragmentMapUserDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: the root plus nine views with ids. Adding an id'd view requires growing this
        // count and the table together, or mapBindings has no slot for it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public FragmentMapUserDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order; for example the button in
        // slot 9 comes first and the root in slot 0 comes last.
        super(bindingComponent, root, 0
            , (LocalizedButton) bindings[9]
            , (ConstraintLayout) bindings[7]
            , (LocalizedTextView) bindings[8]
            , (LocalizedImageView) bindings[1]
            , (LocalizedTextView) bindings[6]
            , (LocalizedImageView) bindings[3]
            , (LocalizedImageView) bindings[2]
            , (LocalizedTextView) bindings[5]
            , (LocalizedTextView) bindings[4]
            , (ConstraintLayout) bindings[0]
            );
        this.finderMapUserWrapper.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks work as pending; requestRebind then schedules
                // executeBindings instead of running it at once.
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
        // No variables exist, so the value is dropped and true is returned for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever asks for a rebind.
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
