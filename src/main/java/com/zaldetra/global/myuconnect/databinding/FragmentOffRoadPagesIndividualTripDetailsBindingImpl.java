/*
 * Builds the concrete binding for the individual-trip-details layout, wiring eleven views, two
 * unnamed containers and one nested binding out of a fourteen-slot array. The included details
 * layout is registered as observed field 0. When it reports a change, this binding's dirty flags
 * gain bit 0x1. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each
 * forward to the nested binding, so outer and inner stay in step. The layout has no variables, so
 * a binding pass clears the flags and then runs the nested binding's pending work.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fca.myconnect.iap.R;

public class FragmentOffRoadPagesIndividualTripDetailsBindingImpl extends FragmentOffRoadPagesIndividualTripDetailsBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(14);
        // The included off_road_pages_details layout sits inside the view at slot 1, the
        // LinearLayout, and its binding object is stored in slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"off_road_pages_details"},
            new int[] {2},
            new int[] {R.layout.off_road_pages_details});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 3 to 13 hold the views found by id. Together with slots 0, 1 and 2, they fill all
        // fourteen entries.
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.toolbar_back_arrow, 4);
        sViewsWithIds.put(R.id.back_btn, 5);
        sViewsWithIds.put(R.id.main_card_view, 6);
        sViewsWithIds.put(R.id.divider3, 7);
        sViewsWithIds.put(R.id.orp_start_coordinates_label, 8);
        sViewsWithIds.put(R.id.orp_start_coordinates, 9);
        sViewsWithIds.put(R.id.orp_end_coordinates_label, 10);
        sViewsWithIds.put(R.id.orp_end_coordinates, 11);
        sViewsWithIds.put(R.id.ic_start_orp_indicator, 12);
        sViewsWithIds.put(R.id.ic_end_orp_indicator, 13);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    public final android.widget.LinearLayout mboundView1;

    public FragmentOffRoadPagesIndividualTripDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 14 must match the IncludedLayouts size and the highest slot, 13, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public FragmentOffRoadPagesIndividualTripDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves observed-field slot 0, which is used for the nested binding.
        super(bindingComponent, root, 1
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[5]
            , (android.view.View) bindings[7]
            , (com.zaldetra.global.myuconnect.view.LocalizedImageView) bindings[13]
            , (com.zaldetra.global.myuconnect.view.LocalizedImageView) bindings[12]
            , (com.zaldetra.global.myuconnect.databinding.OffRoadPagesDetailsBinding) bindings[2]
            , (androidx.core.widget.NestedScrollView) bindings[6]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[11]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[10]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[9]
            , (com.zaldetra.global.myuconnect.view.LocalizedTextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.zaldetra.global.myuconnect.view.LocalizedImageView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Registers the nested binding as observed field 0 with this object as its container, so
        // its changes arrive in onFieldChange.
        setContainedBinding(this.individualTripDetails);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 records a full invalidation, while bit 0x1 is reserved for changes
                // reported by the nested binding.
                mDirtyFlags = 0x2L;
        }
        // The nested binding is invalidated too, so both trees are rebound together.
        individualTripDetails.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding counts as pending here, so flushing the outer binding
        // also covers the inner one.
        if (individualTripDetails.hasPendingBindings()) {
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
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner down, so any lifecycle-aware observers in the nested binding
        // follow this fragment's lifecycle.
        individualTripDetails.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the only observed field, which matches the count of 1 passed to the base
            // constructor.
            case 0 :
                return onChangeIndividualTripDetails((com.zaldetra.global.myuconnect.databinding.OffRoadPagesDetailsBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeIndividualTripDetails(com.zaldetra.global.myuconnect.databinding.OffRoadPagesDetailsBinding IndividualTripDetails, int fieldId) {
        // fieldId 0 means the whole nested binding changed. In that case bit 0x1 is set and true
        // is returned so a rebind is scheduled. Any other fieldId is ignored and returns false.
        switch (fieldId) {
            // BR._all
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the nested binding's pending work within this same pass, after the outer flags are
        // cleared.
        executeBindingsOn(individualTripDetails);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
