/*
 * Fills the vehicle finder map binding from the inflated view tree and keeps it in step with its
 * five included layout bindings. The constructor maps 17 slots, links each included binding to
 * this one and marks everything dirty. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each forward to the five included bindings, so one call on this object covers
 * the whole screen. Changes reported by included bindings arrive through onFieldChange as local
 * field ids 0 to 4 and set one dirty bit each.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fca.myconnect.iap.R;

public class ActivityVehicleFinderMapBindingImpl extends ActivityVehicleFinderMapBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The five includes sit under the root in slot 0 and take slots 2 to 6. Names, slots and
        // layout ids line up by position, so "fragment_map_layers" goes to slot 5, which the
        // constructor passes as layersSheet. Slot 1 is in neither table; the constructor casts it
        // to vehicleFinderLoaderContainer and clears its tag.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0, 
            new String[] {"fragment_map_car_detail", "fragment_map_user_detail", "fragment_map_privacy_alert", "fragment_map_layers", "bottom_sheet_base"},
            new int[] {2, 3, 4, 5, 6},
            new int[] {R.layout.fragment_map_car_detail, R.layout.fragment_map_user_detail,
                R.layout.fragment_map_privacy_alert, R.layout.fragment_map_layers, R.layout.bottom_sheet_base});
        // Views with ids take slots 7 to 16, which makes 17 slots in all; each slot is cast to the
        // type of the matching base field.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.vehicle_finder_focusable_view, 7);
        sViewsWithIds.put(R.id.finder_map_constraint, 8);
        sViewsWithIds.put(R.id.finder_map_fab_back, 9);
        sViewsWithIds.put(R.id.finder_map_fab_layers, 10);
        sViewsWithIds.put(R.id.button_container, 11);
        sViewsWithIds.put(R.id.bottom_fabs_layout, 12);
        sViewsWithIds.put(R.id.finder_map_fab_mylocation, 13);
        sViewsWithIds.put(R.id.finder_map_fab_mycar, 14);
        sViewsWithIds.put(R.id.perform_search_btn, 15);
        sViewsWithIds.put(R.id.google_logo, 16);
    }

    public ActivityVehicleFinderMapBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    public ActivityVehicleFinderMapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the count of observable local fields, one per included binding, matching ids 0
        // to 4 in onFieldChange.
        super(bindingComponent, root, 5
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (com.zaldetra.global.myuconnect.databinding.FragmentMapCarDetailBinding) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (com.zaldetra.global.myuconnect.view.LocalizedFloatingActionButton) bindings[9]
            , (com.zaldetra.global.myuconnect.view.LocalizedFloatingActionButton) bindings[10]
            , (com.zaldetra.global.myuconnect.view.WarningBadgeFab) bindings[14]
            , (com.zaldetra.global.myuconnect.view.LocalizedFloatingActionButton) bindings[13]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.ImageView) bindings[16]
            , (com.zaldetra.global.myuconnect.databinding.FragmentMapLayersBinding) bindings[5]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[15]
            , (com.zaldetra.global.myuconnect.databinding.FragmentMapPrivacyAlertBinding) bindings[4]
            , (com.zaldetra.global.myuconnect.databinding.BottomSheetBaseBinding) bindings[6]
            , (com.zaldetra.global.myuconnect.databinding.FragmentMapUserDetailBinding) bindings[3]
            , (android.view.View) bindings[7]
            , (android.widget.LinearLayout) bindings[1]
            );
        // Makes this binding the parent of each included one, so their rebind requests go through
        // this binding instead of being scheduled on their own.
        setContainedBinding(this.carSheet);
        // Clears tags left on the root and the loader container after mapping. setRootTag then
        // stores this binding on root.
        this.finderMapRoot.setTag(null);
        setContainedBinding(this.layersSheet);
        setContainedBinding(this.privacySheet);
        setContainedBinding(this.sendNGoBSheet);
        setContainedBinding(this.userSheet);
        this.vehicleFinderLoaderContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x20 sits above the five per-include bits 0x1 to 0x10 and marks a full
                // rebind. The included bindings are invalidated as well, so their views refresh in
                // the same pass.
                mDirtyFlags = 0x20L;
        }
        carSheet.invalidateAll();
        userSheet.invalidateAll();
        privacySheet.invalidateAll();
        layersSheet.invalidateAll();
        sendNGoBSheet.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work anywhere in the tree counts. Own flags are checked first, then each
        // included binding in turn, stopping at the first one that reports pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (carSheet.hasPendingBindings()) {
            return true;
        }
        if (userSheet.hasPendingBindings()) {
            return true;
        }
        if (privacySheet.hasPendingBindings()) {
            return true;
        }
        if (layersSheet.hasPendingBindings()) {
            return true;
        }
        if (sendNGoBSheet.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwards the owner to every included binding so observers inside them follow the same
        // lifecycle as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        carSheet.setLifecycleOwner(lifecycleOwner);
        userSheet.setLifecycleOwner(lifecycleOwner);
        privacySheet.setLifecycleOwner(lifecycleOwner);
        layersSheet.setLifecycleOwner(lifecycleOwner);
        sendNGoBSheet.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local field id maps to one included binding: 0 privacySheet, 1 sendNGoBSheet, 2
        // layersSheet, 3 userSheet, 4 carSheet. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangePrivacySheet((com.zaldetra.global.myuconnect.databinding.FragmentMapPrivacyAlertBinding) object, fieldId);
            case 1 :
                return onChangeSendNGoBSheet((com.zaldetra.global.myuconnect.databinding.BottomSheetBaseBinding) object, fieldId);
            case 2 :
                return onChangeLayersSheet((com.zaldetra.global.myuconnect.databinding.FragmentMapLayersBinding) object, fieldId);
            case 3 :
                return onChangeUserSheet((com.zaldetra.global.myuconnect.databinding.FragmentMapUserDetailBinding) object, fieldId);
            case 4 :
                return onChangeCarSheet((com.zaldetra.global.myuconnect.databinding.FragmentMapCarDetailBinding) object, fieldId);
        }
        return false;
    }
    // field id 0 stands for a change of the whole included binding
    public final boolean onChangePrivacySheet(com.zaldetra.global.myuconnect.databinding.FragmentMapPrivacyAlertBinding PrivacySheet, int fieldId) {
        // Only fieldId 0 sets bit 0x1 and returns true to report the change; any other fieldId
        // leaves the flags alone and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeSendNGoBSheet(com.zaldetra.global.myuconnect.databinding.BottomSheetBaseBinding SendNGoBSheet, int fieldId) {
        // Follows the same rule with bit 0x2 for sendNGoBSheet.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeLayersSheet(com.zaldetra.global.myuconnect.databinding.FragmentMapLayersBinding LayersSheet, int fieldId) {
        // Follows the same rule with bit 0x4 for layersSheet.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeUserSheet(com.zaldetra.global.myuconnect.databinding.FragmentMapUserDetailBinding UserSheet, int fieldId) {
        // Follows the same rule with bit 0x8 for userSheet.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeCarSheet(com.zaldetra.global.myuconnect.databinding.FragmentMapCarDetailBinding CarSheet, int fieldId) {
        // Follows the same rule with bit 0x10 for carSheet.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the included bindings run. A change reported
            // during this pass therefore sets fresh bits and keeps hasPendingBindings true instead
            // of being lost.
            mDirtyFlags = 0;
        }
        // Runs each included binding's pending work now, in this fixed order, rather than leaving
        // it to a separate rebind.
        executeBindingsOn(carSheet);
        executeBindingsOn(userSheet);
        executeBindingsOn(privacySheet);
        executeBindingsOn(layersSheet);
        executeBindingsOn(sendNGoBSheet);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
